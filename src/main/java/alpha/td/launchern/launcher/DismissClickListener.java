/*
 * View click handler that dismisses the Dialog given at construction, so each click on its view
 * closes that dialog.
 */
package alpha.td.launchern.launcher;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissClickListener implements OnClickListener {

	@Override
	public final void onClick(View v) {
        dialog.dismiss();
    }

	private final Dialog dialog;

	DismissClickListener(Dialog dialog1) {
        super();
        dialog = dialog1;
    }
}
