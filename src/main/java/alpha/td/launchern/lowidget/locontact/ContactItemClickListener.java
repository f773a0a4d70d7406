/*
 * Handles a pick in ContactsSelectActivity: it writes the chosen photo to a file and stores the
 * contact under the widget id from the launching intent. It then broadcasts either a create or an
 * update event before closing the picker.
 */
package alpha.td.launchern.lowidget.locontact;

import alpha.td.launchern.lowidget.rahmen.util.RahmenImageUtil;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener implements
        AdapterView.OnItemClickListener {
    final ContactsSelectActivity activity;

    ContactItemClickListener(
            final ContactsSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> paramAdapterView,
            final View paramView, final int paramInt, long paramLong) {
        final int widgetId = activity.getIntent().getIntExtra(
				ContactWidget.EXTRA_WIDGET_ID, ContactWidget.INVALID_ID);
        // INVALID_ID (-1) means the picker was started without a widget id, so nothing is saved or
        // broadcast.
        if (widgetId != ContactWidget.INVALID_ID) {
			final boolean isDrop = activity.getIntent().getBooleanExtra(ContactWidget.EXTRA_IS_DROP, false);
			final boolean isUpdate = activity.getIntent().getBooleanExtra(ContactWidget.EXTRA_IS_UPDATE, false);

			String fileName = "" ;
			// The bitmap is written first so the returned file name can be stored as the photo
			// path; paramInt indexes contacts in the same order the adapter shows.
			fileName = RahmenImageUtil.saveBitmap(activity, activity.contacts.get(paramInt).getPhoto());

			activity.saveContact(widgetId,
					activity.contacts.get(paramInt).getName(),
                    activity.contacts.get(paramInt).getNumber(),
                    fileName);

			// A new placement gets ACTION_SELECT_CREATE with the drop flag; an update goes to
			// ContactUpdateReceiver, which matches the widget id and rebinds.
			if (!isUpdate) {
    			Intent intent = new Intent(ContactWidget.ACTION_SELECT_CREATE);
    			intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
    			intent.putExtra(ContactWidget.EXTRA_IS_DROP, isDrop);
    			activity.sendBroadcast(intent);
    		}
			else {
				Intent intent = new Intent(ContactWidget.ACTION_CONTACT_UPDATE);
	    		intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
	    		activity.sendBroadcast(intent);
			}
		}

        // Finishes in every case, including when the widget id was invalid.
        activity.finish();
    }
}
