package alpha.td.launchern.launcher.util;

import android.content.DialogInterface;

/**
 * Records in element 0 of the flag array that the screenshot-mode dialog has been shown.
 */
final class DismissListener implements DialogInterface.OnDismissListener {
	private final boolean[] shown;

	DismissListener(boolean[] shown) {
		this.shown = shown;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		shown[0] = true;
	}
}
