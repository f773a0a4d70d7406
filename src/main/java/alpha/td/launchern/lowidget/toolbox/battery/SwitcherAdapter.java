/*
 * Renders the switcher activity's items as rows with an icon, a label and a state image. Most rows
 * show an on or off shape from their enabled flag. Rows 2, 3 and 4 are ModeItems, and their state
 * image is picked from the activity's ringer, brightness or cycle icon array by the item's index.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class SwitcherAdapter extends BaseAdapter {
    final SwitcherActivity activity;
    
    SwitcherAdapter(SwitcherActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final int getCount() {
        return this.activity.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        
        if (view == null) {
            LayoutInflater li = LayoutInflater.from(activity.getApplicationContext());
            // Inflated without a parent, so the layout is not attached here; the list adds it.
            view = li.inflate(R.layout.switcher_item, null);
        }
        
        SwitcherItem item = this.activity.items.get(position);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView label = (TextView) view.findViewById(R.id.label);
        ImageView state = (ImageView) view.findViewById(R.id.image_state);

        image.setBackgroundDrawable(item.icon);
        label.setText(item.label);
        // Rows 2, 3 and 4 are cast to ModeItem, so any other item type at those positions throws
        // ClassCastException.
        if (position != 2) {
            if (position != 3) {
                if (position != 4) {
                    if (item.enabled) {
                        state.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.shape_on_button));
                    }
                    else {
                        state.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.shape_off_button));
                    }
                }
                else {
                    ModeItem mode = (ModeItem) item;
                    state.setImageDrawable(this.activity.getResources().getDrawable(this.activity.cycleIcons[mode.cycleIndex]));
                }
            }
            else {
                ModeItem mode = (ModeItem) item;
                state.setImageDrawable(this.activity.getResources().getDrawable(this.activity.brightnessIcons[mode.modeIndex]));
            }
        }
        else {
            ModeItem mode = (ModeItem) item;
            // ringerMode holds an AudioManager mode from 0 to 2 and is used directly as an index
            // into ringerIcons, so 2, the normal mode, picks ringerIcons[2].
            state.setImageDrawable(this.activity.getResources().getDrawable(this.activity.ringerIcons[mode.ringerMode]));
        }
        
        return view;
    }
}
