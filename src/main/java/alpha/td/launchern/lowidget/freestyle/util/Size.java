package alpha.td.launchern.lowidget.freestyle.util;

/**
 * Mutable width/height pair. The fields are public and are not checked on any path.
 */
public final class Size {
	public int width;
	public int height;

	/**
	 * Constructor of Size .
	 * 
	 * @param w
	 *            the width of the size
	 * @param h
	 *            the height of the size
	 */
	public Size(final int w, final int h) {
		width = w;
		height = h;
	}
}
