/*
 * Handles the Yes button of the delete dialog by removing the saved copy and the captured temp
 * file, then closing the editor.
 */
package alpha.td.launchern.loscreenshot;

import alpha.td.launchern.loscreenshot.capture.ScreenshotFiles;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

final class DeleteConfirmListener implements View.OnClickListener {

    final ScreenShotShowClickListener listener;
    private final MaterialDialog dialog;

    DeleteConfirmListener(final ScreenShotShowClickListener listener, final MaterialDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        ScreenshotFiles.deleteScreenshot(listener.show.savePath);
        new File(listener.show.filePath).delete();
        // cleanUp runs before finish, and finish later leads to onDestroy, which repeats the
        // temp-file delete and cleanUp.
        listener.show.cleanUp();
        listener.show.finish();
        dialog.dismiss();
    }
}
