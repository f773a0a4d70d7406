package alpha.td.launchern.launcher;

import android.content.Context;

/**
 * The sizes the folder previews are laid out from: the folder icon size and the padding of the
 * ring around it, in pixels. Loaded when the first folder is made.
 */
final class FolderRingMetrics {
    static int iconSize;
    static int ringPadding;

    private FolderRingMetrics() {
    }

    static void load(Context context) {
        iconSize = AppHolder.getInstance().getGrid().getProfile().folderIconSize;
        ringPadding = context.getResources().getDimensionPixelSize(R.dimen.folder_ring_padding);
    }
}
