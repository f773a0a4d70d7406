/*
 * Posted by TeachingStarter 17.2 s after the start. In teaching mode it brings back the container
 * and hint layer, hides the title and shows the prompt text. It also clears animating, so a later
 * showText fades the title in again and TeachingStarter can run again.
 */
package alpha.td.launchern.blurfilter;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.Launcher;

import android.view.View;

final class ShowStepRunnable implements Runnable {

    final TeachingView teachingView;

    ShowStepRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    public final void run() {
        if (Launcher.teachingMode) {
            teachingView.rootView.setVisibility(View.VISIBLE);
            teachingView.hintLayer.setVisibility(View.VISIBLE);
            teachingView.titleText.setVisibility(View.GONE);
            teachingView.messageText.setText(R.string.prompt_line);
            teachingView.animating = false;
        }
    }
}
