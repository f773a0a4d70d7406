/*
 * Handles clicks on the close button wired in TeachingView.findViews; a click ends the session
 * through TeachingView.dismiss.
 */
package alpha.td.launchern.blurfilter;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {

    final TeachingView teachingView;

    DismissClickListener(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    public final void onClick(View view) {
        teachingView.dismiss();
    }
}
