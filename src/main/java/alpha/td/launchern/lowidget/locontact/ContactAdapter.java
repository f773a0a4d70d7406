/*
 * Feeds ContactsSelectActivity's contact list to its ListView, one row per entry showing photo,
 * name and number. It reads the activity's list directly, so rows follow the order the activity
 * sorted it into.
 */
package alpha.td.launchern.lowidget.locontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactAdapter extends BaseAdapter {
    final ContactsSelectActivity activity;

    public ContactAdapter(
            final ContactsSelectActivity activity,
            Context context) {
        super();
        this.activity = activity;
        // Sets the activity's context field as a side effect, and getView later inflates rows with
        // that context.
        activity.context = context;
    }

    @Override
    public final int getCount() {
    	return activity.contacts.size();
    }

    @Override
    public final boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public final Object getItem(int position) {
    	// Returns the position itself, not the ContactEntry; the click listener uses the position
    	// to index activity.contacts.
    	return position;
    }

    @Override
    public final long getItemId(int position) {
    	return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
       	// Each call inflates a fresh row rather than reusing convertView, then fills it from the
       	// entry at the same position.
       	View convert = LayoutInflater.from(activity.context).inflate(2130968599, null);

    	ImageView ivPhoto = (ImageView) convert.findViewById(2131558496);
    	TextView tvName = (TextView) convert.findViewById(2131558497);
    	TextView tvNumber = (TextView) convert.findViewById(2131558498);

    	//个人信息填充
    	tvName.setText(activity.contacts.get(position).getName());
    	tvNumber.setText(activity.contacts.get(position).getNumber());
    	ivPhoto.setImageBitmap(activity.contacts.get(position).getPhoto());

        return convert;
    }
}
