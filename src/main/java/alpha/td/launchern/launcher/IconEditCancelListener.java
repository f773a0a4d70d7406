/*
 * Reports a cancelled edit dialog to the launcher, so cancelling ends an edit the same way the
 * dialog's positive and negative buttons do.
 */
package alpha.td.launchern.launcher;

import android.content.DialogInterface;

/**
 * Cancel callback
 * 
 */
final class IconEditCancelListener implements DialogInterface.OnCancelListener {
    /** The IconEditor. */
    final IconEditor editor;
    
    /**
     * Create IconEditCancelListener.
     * 
     * @param parent
     */
    IconEditCancelListener(IconEditor parent) {
        this.editor = parent;
    }
    
    /** {@inheritDoc} */
    @Override
    public final void onCancel(DialogInterface dialog) {
        editor.launcher.onIconEditFinished();
    }
}
