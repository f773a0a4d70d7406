/*
 * Handles the five tool buttons of ScreenShotShow by view id: two toggle the color and stroke
 * panels, and the others delete, share or save the drawn image. Delete is confirmed through a
 * MaterialDialog whose Yes button gets DeleteConfirmListener. Share writes a temporary image that
 * ScreenShotShow.onActivityResult later removes.
 */
package alpha.td.launchern.loscreenshot;

import alpha.td.launchern.R;
import alpha.td.launchern.loscreenshot.capture.ScreenshotFiles;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.io.File;

final class ScreenShotShowClickListener implements View.OnClickListener {

    final ScreenShotShow show;

    ScreenShotShowClickListener(ScreenShotShow show) {
        this.show = show;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.go_width:
                // Each panel button hides one panel before toggling the other, so at most one
                // panel is visible at a time.
                show.strokeLayout.setVisibility(View.GONE); //切换画笔颜色面板
                if (show.colorLayout.getVisibility() == View.VISIBLE) {
                    show.colorLayout.setVisibility(View.GONE);
                } else {
                    show.colorLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.go_color:
                show.colorLayout.setVisibility(View.GONE); //切换画笔粗细面板
                if (show.strokeLayout.getVisibility() == View.VISIBLE) {
                    show.strokeLayout.setVisibility(View.GONE);
                } else {
                    show.strokeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.go_delete:
                final MaterialDialog build = new MaterialDialog.Builder(
                        show).theme(Theme.LIGHT).title("Notice")
                        .content("Delete screenshot?").negativeText("No").positiveText("Yes").show();
                // The listener is set on the dialog's positive button view after show, which is
                // why DeleteConfirmListener dismisses the dialog itself.
                build.getActionButton(DialogAction.POSITIVE).setOnClickListener(new DeleteConfirmListener(this, build));
                break;
            case R.id.go_share:
                final android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "share");
                // saveShareImage writes the paint view's current bitmap and returns its path,
                // which is wrapped in a file Uri for the receiving app.
                intent.putExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri.fromFile(new File(ScreenshotFiles.saveShareImage(show.paintView.getBitmap()))));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                show.startActivityForResult(intent, 2);
                break;
            case R.id.go_save:
                show.saveToGallery();
                break;

            default:
                break;
        }
    }
}
