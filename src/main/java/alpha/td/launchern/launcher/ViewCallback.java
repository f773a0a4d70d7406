package alpha.td.launchern.launcher;

import android.view.View;

/**
 * Notified when a view is added and when all views are cleared.
 */
interface ViewCallback {
	void onViewAdded(View view);
	void onCleared();
}
