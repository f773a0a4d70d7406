package alpha.td.launchern.launcher;

import android.widget.CompoundButton;

/**
 * CheckedChanged listener
 * 
 */
final class IconEditCheckListener implements CompoundButton.OnCheckedChangeListener {
    /** The IconEditor. */
    final IconEditor editor;
    
    /**
     * Construct with parent.
     * 
     * @param parent
     */
    IconEditCheckListener(IconEditor parent) {
        // The checkbox state is copied into applyToAll at once. IconEditDialogCallback clears it
        // again when the dialog closes.
        editor = parent;
    }
    
    /** {@inheritDoc} */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Whether to apply the changes to all matching items
        editor.applyToAll = isChecked;
    }
}
