/*
 * Waits for ACTION_CONTACT_UPDATE carrying its own widget's id, then reloads the stored contact,
 * rebinds the widget, clears pendingPick and unregisters itself, so one successful pick ends the
 * wait. Broadcasts for other widgets, or arriving when nothing is stored, leave it registered.
 */
package alpha.td.launchern.lowidget.locontact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ContactUpdateReceiver extends BroadcastReceiver {
    final ContactWidget widget;

    ContactUpdateReceiver(
            final ContactWidget widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void onReceive(final Context context, final Intent paramIntent) {
        if (paramIntent == null ||
                !TextUtils.equals(paramIntent.getAction(),
                        ContactWidget.ACTION_CONTACT_UPDATE)) return;

        if (paramIntent.getIntExtra(ContactWidget.EXTRA_WIDGET_ID,
                ContactWidget.INVALID_ID) != this.widget.widgetId) return;

        final ContactInfo contact = this.widget.storage.loadContact(this.widget.widgetId);
        if (contact == null) return;

        this.widget.bindContact(contact);
        this.widget.pendingPick = false;

        // Unregistering throws if the receiver is already removed; that exception is ignored.
        try {
            this.widget.getContext().unregisterReceiver(this.widget.updateReceiver);
        } catch (final Exception localException) {
        }
    }
}
