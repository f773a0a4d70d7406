/*
 * Persists one contact per widget in a multi-process SharedPreferences file. The key is the widget
 * id as a decimal string and the value is "name;number;photoPath;". Loading splits on ';' and
 * returns null when the key is missing or there are not exactly three parts. Deleting also removes
 * the photo file.
 */
package alpha.td.launchern.lowidget.locontact;

import android.content.Context;
import android.content.SharedPreferences;

public final class ContactStorage
{
    private static String PREFS_NAME = "contact_share_pre";
    private android.content.SharedPreferences prefs;

    public ContactStorage(final Context context)
    {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    public final ContactInfo loadContact(final int id) {
        final String string = prefs.getString(new StringBuilder(String.valueOf(id)).toString(), "");
        if (!string.equals("")) {
        	ContactInfo info = new ContactInfo();
        	info.setId(id);
            // For "Ann;555;p.png;" split drops the trailing empty part and gives three fields. A
            // ';' inside the name or number gives more than three, and the entry then reads as
            // null.
            final String[] split = string.split(";");
            if (split != null && split.length == 3) {
                info.setName(split[0]);
                info.setNumber(split[1]);
                info.setPhotoPath(split[2]);
            } else {
            	info = null;
            }
            return info;
        }
        return null;
    }

    public final void saveContact(final ContactInfo info)
    {
    	int id = info.getId();
    	String name = info.getName();
    	String number = info.getNumber();
    	String photoPath = info.getPhotoPath();

        final StringBuffer stringBuffer = new StringBuffer();
        // The trailing ';' does not change the field count, because split removes trailing empty
        // parts on load.
        stringBuffer.append(name).append(";").append(number).append(";").append(photoPath) .append(";");
        prefs.edit().putString(new StringBuilder(String.valueOf(id)).toString(), stringBuffer.toString()).commit();
    }

	public final void deleteContact(final Context paramContext, final int id) {
		// Loads before removing so the photo path is still known; the file is deleted only when
		// the entry parsed.
		final ContactInfo info = loadContact(id);
        prefs.edit().remove(new StringBuilder(String.valueOf(id)).toString()).commit();
        if (info != null) {
			paramContext.deleteFile(info.getPhotoPath());
		}
    }
}
