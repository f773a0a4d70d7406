/*
 * Sends taps on the contact widget to the picker while no contact is stored, and otherwise to a
 * direct phone call to the stored number.
 */
package alpha.td.launchern.lowidget.locontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ContactWidgetClickListener implements
        View.OnClickListener {
    private final Context context;
    final ContactWidget widget;

    ContactWidgetClickListener(
            final ContactWidget contactWidget,
            final Context context) {
        super();
        this.widget = contactWidget;
        this.context = context;
    }

    @Override
    public final void onClick(final View paramView) {
        ContactInfo info = null;
        if (this.widget.pendingPick) {
        	// The context must be an Activity for this cast; isUpdate is true, so the picker
        	// answers with ACTION_CONTACT_UPDATE.
        	ContactsSelectActivity.startPicker((Activity)this.context, this.widget.widgetId, false, true);
        } else {
            info = this.widget.storage.loadContact(this.widget.widgetId);
            if (info != null) {
            	// Reloads from storage on each tap; a number 555 becomes the URI tel:555, and
            	// ACTION_CALL dials it directly.
            	final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info.getNumber()));
				this.context.startActivity(callIntent);
            }
        }
    }
}
