/*
 * Maps a style number to a PagedView: 0 gives FreeStyleView and 1 gives ShapeStyleMax. Any other
 * value returns null, so callers must check the result.
 */
package alpha.td.launchern.lowidget.freestyle.util;

import android.content.Context;

public final class FreeStyleViewFactory {
	public static PagedView create(final Context context, final int style) {
		PagedView view = null;
		switch (style) {
		case 0:
			view = new FreeStyleView(context);
			break;
		case 1:
			view = new ShapeStyleMax(context);
			break;
		}
		return view;
	}
}
