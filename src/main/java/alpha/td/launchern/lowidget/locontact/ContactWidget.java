/*
 * A launcher widget that shows one saved contact as an icon and title and calls its number on tap.
 * On creation it loads the contact stored under its widget id. With none stored, it shows a
 * placeholder and sets pendingPick, so a tap opens ContactsSelectActivity instead. While attached
 * and pending, it listens for the picker's update broadcast to bind the chosen contact.
 */
package alpha.td.launchern.lowidget.locontact;

import alpha.td.launchern.launcher.BubbleTextView;
import alpha.td.launchern.launcher.BaseWidgetView;
import alpha.td.launchern.lowidget.rahmen.util.RahmenImageUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

public final class ContactWidget extends BaseWidgetView {

    	/**
    	 * Action and extra keys are shared by the picker, its click listener and
    	 * ContactUpdateReceiver, so every side must use these same strings.
    	 */
    	public static String ACTION_SELECT_CREATE = "alpha.td.launchern.widget.ACTION_SELECT_CREATE_CONTACT";
    	public static String ACTION_CONTACT_UPDATE = "alpha.td.launchern.lowidget.contact.ACTION_CONTACT_UPDATE_EVENT";
    	public static String EXTRA_WIDGET_ID = "widget_id";
    	public static String EXTRA_IS_DROP = "is_drop_widget";
    	public static String EXTRA_IS_UPDATE = "is_update_widget";
    	/**
    	 * Marks a missing widget id when reading intent extras.
    	 */
    	public static int INVALID_ID = -1;

    	int widgetId = INVALID_ID;
        ContactStorage storage;
    	/**
    	 * True while no contact is stored for this widget; it decides whether taps open the picker
    	 * and whether the receiver is registered on attach.
    	 */
    	boolean pendingPick;

    	private BubbleTextView contactView;

        /**
         * One receiver instance per widget, so the same object is later unregistered by itself or
         * on detach.
         */
        BroadcastReceiver updateReceiver = new ContactUpdateReceiver(this);


    	public ContactWidget(final Context context, final int widgetId) {
    		super(context);
    		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		final View view = inflater.inflate(2130968656, this);

    		this.widgetId = widgetId;
    		this.contactView = (BubbleTextView) view.findViewById(2131558644);

    		this.storage = new ContactStorage(context);
    		final ContactInfo info = this.storage.loadContact(this.widgetId);
    		if (info != null) {
    			this.bindContact(info);
    			this.pendingPick = false;
    		} else {
    			// Placeholder icon and label shown until a contact is picked.
    			this.contactView.applyIconAndTitle(BitmapFactory.decodeResource(this.getResources(), 2130837661), this.getResources().getString(2131624662));
    			this.pendingPick = true;
    		}

    		this.contactView.setOnClickListener(new ContactWidgetClickListener(this, context));
    	}

    	protected final void bindContact(final ContactInfo info) {
    		Bitmap bmpPhoto = null;
    		final String fileName = info.getPhotoPath();
    		// A null or empty path falls back to a bundled default image instead of loading a
    		// file.
    		if (fileName == null || fileName.equals("")) {
                bmpPhoto = BitmapFactory.decodeResource(this.getResources(), 2130838277);
            }
            else {
                bmpPhoto = RahmenImageUtil.loadBitmap(this.getContext(), fileName);
            }

    		this.contactView.applyIconAndTitle(bmpPhoto, info.getName());
    	}

    	@Override
        protected final void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The receiver is registered only while the widget is shown and waits for a pick. It
            // rebinds the widget and unregisters itself once the picker saves a contact.
            if (this.pendingPick) {
                this.getContext().registerReceiver(this.updateReceiver, new IntentFilter(ACTION_CONTACT_UPDATE));
            }
        }

        @Override
        protected final void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // The receiver may not be registered, either because nothing was pending or because it
            // already removed itself, so the exception from unregistering is ignored.
            try {
            	this.getContext().unregisterReceiver(this.updateReceiver);
            } catch (final Exception e) {
            }
        }
}
