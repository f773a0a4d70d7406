/*
 * Handles the verification result for UnlockClickListener. On success it hides the activity's
 * unlock view and shows a toast, skipping both when there is no view. On failure it always shows a
 * toast.
 */
package alpha.td.launchern.kidzone;

import android.view.View;
import android.widget.Toast;

final class UnlockDialogCallback implements VerifyCallback {
	final UnlockClickListener owner;

	UnlockDialogCallback(UnlockClickListener listener) {
		owner = listener;
	}

	@Override
	public final void onVerified() {
		if (owner.activity.unlockView != null) {
			owner.activity.unlockView.setVisibility(View.GONE);
			Toast.makeText(owner.activity, 2131624629,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed() {
		Toast.makeText(owner.activity, 2131624625,
				Toast.LENGTH_SHORT).show();
	}
}
