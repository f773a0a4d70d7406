/*
 * Handles the Save choice of the back-key dialog in ScreenShotShow by calling saveToGallery,
 * leaving the editor open afterwards.
 */
package alpha.td.launchern.loscreenshot;

import android.content.DialogInterface;

final class SaveClickListener implements DialogInterface.OnClickListener {

    final ScreenShotShow show;

    SaveClickListener(ScreenShotShow show) {
        this.show = show;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        show.saveToGallery();//保存截图
    }
}
