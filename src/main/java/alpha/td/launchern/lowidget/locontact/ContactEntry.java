/*
 * Holds one phone row loaded by the picker: number, display name and decoded photo bitmap, kept in
 * memory only. ContactItemClickListener writes the photo to a file before the contact is stored.
 */
package alpha.td.launchern.lowidget.locontact;

import android.graphics.Bitmap;

public final class ContactEntry {
	private String number;
	private String name;
	private Bitmap photo;

	public final String getNumber() {
		return number;
	}

	public final void setNumber(final String number) {
		this.number = number;
	}

	public final String getName() {
		return name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final Bitmap getPhoto() {
		return photo;
	}

	public final void setPhoto(final Bitmap photo) {
		this.photo = photo;
	}
}
