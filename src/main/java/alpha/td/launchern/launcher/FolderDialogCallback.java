package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.k;

final class FolderDialogCallback extends k
{
    final Folder folder;

    FolderDialogCallback(Folder paramFolder)
    {
        folder = paramFolder;
    }

    /**
     * Adds no behaviour of its own and only delegates to the superclass.
     */
    @Override
    public final void a(MaterialDialog dialog) {
        super.a(dialog);
    }
}
