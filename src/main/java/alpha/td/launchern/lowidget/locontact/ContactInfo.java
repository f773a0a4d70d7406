/*
 * Persisted form of a widget's chosen contact, keyed by widget id. Unlike ContactEntry it keeps a
 * photo file name instead of a bitmap, and ContactStorage serializes name, number and that path
 * into one string.
 */
package alpha.td.launchern.lowidget.locontact;

public final class ContactInfo {
	private int id;
	private String number;
	private String name;
	private String photoPath;

	public final int getId() {
		return id;
	}

	public final void setId(final int id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getNumber() {
		return number;
	}

	public final void setNumber(final String number) {
		this.number = number;
	}

	public final String getPhotoPath() {
		return photoPath;
	}

	public final void setPhotoPath(final String photoPath) {
		this.photoPath = photoPath;
	}
}
