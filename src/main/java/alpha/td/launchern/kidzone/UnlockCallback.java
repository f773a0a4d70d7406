/*
 * Handles LockClickListener's verification result. Success hides the activity's unlock view and
 * shows a toast, both only when that view exists. Failure always shows a toast.
 */
package alpha.td.launchern.kidzone;

import android.view.View;
import android.widget.Toast;

final class UnlockCallback implements VerifyCallback {
	final LockClickListener owner;

	UnlockCallback(LockClickListener listener) {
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
