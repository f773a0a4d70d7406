/*
 * Lists the device's phone entries for picking a contact. onCreate reads each row with a number
 * from the contacts provider, decodes its photo or a default image, sorts the list by name and
 * attaches ContactAdapter and ContactItemClickListener. The launching intent carries the widget id
 * and flags that the click listener reads. startPicker builds that intent, and saveContact writes
 * the choice to ContactStorage.
 */
package alpha.td.launchern.lowidget.locontact;

import alpha.td.launchern.launcher.util.IoUtils;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.widget.ListView;

import com.tracking.analytics.ActivityTracker;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsSelectActivity extends ListActivity {
    /**
     * Column order fixes the cursor indexes used below: 0 name, 1 number, 2 photo id, 3 contact
     * id.
     */
    private static final String[] PROJECTION = { Phone.DISPLAY_NAME,
    		Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID, };

    Context context = null;
    /**
     * Filled once in onCreate; the adapter and click listener read it by position, so its sorted
     * order is what the user sees and picks from.
     */
    List<ContactEntry> contacts = new ArrayList<ContactEntry>();
    ListView listView = null;
    ContactAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        listView = getListView();

        ContentResolver contentResolver = context.getContentResolver();
        Cursor phoneCursor = contentResolver.query(Phone.CONTENT_URI, PROJECTION, null, null, null);

        if (phoneCursor != null) {
            // Phone.CONTENT_URI has one row per phone number, so a contact with two numbers
            // appears twice.
            while (phoneCursor.moveToNext()) {

				//得到手机号码
				String phoneNumber = phoneCursor.getString(1);
				//当手机号码为空或者为""时，剔除该条信息
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				//得到联系人名称
				String contactName = phoneCursor.getString(0);
				
				//得到联系人ID
				Long contactid = phoneCursor.getLong(3);

				//得到联系人头像ID
				Bitmap bmpPhoto = null;
				Long photoid = phoneCursor.getLong(2);
				// A positive photo id means a picture exists; it is opened through the contact id,
				// not the photo id, while other values use a bundled image.
				if (photoid > 0 ) {
					Uri uri =ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,contactid);
					InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, uri);
		        	bmpPhoto = BitmapFactory.decodeStream(input);
		        	// Closes the stream only when one was opened.
		        	if(input != null) {
                        IoUtils.closeQuietly(input);
                    }
				}
				else {
		        	bmpPhoto = BitmapFactory.decodeResource(this.getResources(), 2130838274);
				}

				//得到联系人信息
				ContactEntry contact = new ContactEntry();
				contact.setNumber(phoneNumber);
				contact.setName(contactName);
				contact.setPhoto(bmpPhoto);
				contacts.add(contact);
            }

            phoneCursor.close();
        }

        if(contacts.size() > 0) {
            // Sorted with the name comparator before the adapter is attached, so positions stay
            // consistent for clicks.
            Collections.sort(contacts, new ContactNameComparator(this));
        }

		adapter = new ContactAdapter(this, this);
		this.setListAdapter(adapter);
		listView.setOnItemClickListener(new ContactItemClickListener(this));

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}

    /**
     * The widget id is the storage key, so this replaces any contact saved earlier for the same
     * widget.
     */
    protected final void saveContact(final int widgetId, final String name, final String number, final String path) {
        final ContactStorage storage = new ContactStorage(this);
        final ContactInfo info = new ContactInfo();
        info.setId(widgetId);
        info.setName(name);
        info.setNumber(number);
        info.setPhotoPath(path);
        storage.saveContact(info);
    }

    /**
     * The widget passes isUpdate true when it already exists, so the pick ends in
     * ACTION_CONTACT_UPDATE rather than ACTION_SELECT_CREATE.
     */
    public static void startPicker(final Activity activity, final int widgetId, final boolean isDrop, final boolean isUpdate) {
        final Intent intent = new Intent(activity, ContactsSelectActivity.class);

        intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
        intent.putExtra(ContactWidget.EXTRA_IS_DROP, isDrop);
        intent.putExtra(ContactWidget.EXTRA_IS_UPDATE, isUpdate);
        activity.startActivity(intent);
    }
}
