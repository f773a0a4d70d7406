package alpha.td.launchern.launcher.util;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Closes the screenshot-mode dialog when it is still open after a while. Dialog.dismiss may be
 * called from any thread: it is handed to the dialog's own thread.
 */
final class DialogCheckThread extends Thread {
	private static final long TIMEOUT_MS = 10000;

	private final MaterialDialog dialog;

	DialogCheckThread(MaterialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(TIMEOUT_MS);
		} catch (InterruptedException e) {
			return;
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
