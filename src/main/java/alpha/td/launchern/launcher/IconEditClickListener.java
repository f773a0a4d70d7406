package alpha.td.launchern.launcher;

import android.view.View;
import android.widget.EditText;

/**
 * Icon click callback
 * 
 */
final class IconEditClickListener implements View.OnClickListener {
    /** The IconEditor. */
    final IconEditor editor;
    /** Title textview label. */
    private final EditText text;
    
    /**
     * Create IconEditClickListener.
     * 
     * @param parent
     * @param mEditText
     */
    IconEditClickListener(IconEditor parent, EditText mEditText) {
        // Passed from main class
        editor = parent;
        // Passed from main class
        text = mEditText;
    }
    
    /** {@inheritDoc} */
    @Override
    public final void onClick(View v) {
        // Set newTitle
        editor.newTitle = text.getText().toString();
        // Icon options
        editor.showIconOptions();
    }
}
