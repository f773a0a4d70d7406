/*
 * Button callback for a folder's MaterialDialog. Its positive-button handler passes straight
 * through to the base ButtonCallback behaviour.
 */
package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class FolderDialogCallback extends MaterialDialog.ButtonCallback
{
    final Folder folder;

    FolderDialogCallback(Folder paramFolder)
    {
        folder = paramFolder;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
    }
}
