package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.theme.ThemePicker;

import android.content.Intent;
import android.os.Build;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Icon option choice callback.
 * 
 */
final class IconEditMenuCallback implements MaterialDialog.ListCallback {
    /** The IconEditor. */
    final IconEditor editor;

    /**
     * Create EditMenuCallback.
     * 
     * @param parent
     */
    IconEditMenuCallback(IconEditor parent) {
        editor = parent;
    }
    
    /** {@inheritDoc} */
    @Override
    public final void onSelection(MaterialDialog dialog, int which) {
        Intent intent = null;
        // which is the row position from showIconOptions, 0 to 4.
        switch (which) {
            // Reset option
            case 0:
                editor.resetIcon();
                break;
            // Circle shape, falls through to pick an image
            case 1:
                // Position 1 sets resetRequested, so the result is rounded later, and
                // useDirectCrop ends up false.
                editor.resetRequested = true;
            // Skip the crop activity unless a circle was requested, falls through to pick an image
            case 3:
                // Position 3 arrives with resetRequested cleared, so useDirectCrop becomes true.
                editor.useDirectCrop = editor.resetRequested ? false : true;
            // Pick an image
            case 2:
                try {
                    intent = new Intent().setType("image/*");
                    // Below API 19, GET_CONTENT is used; from API 19 on, ACTION_PICK.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    } else {
                        intent.setAction(Intent.ACTION_PICK);
                    }
                    // Request code 14. A failure to start is ignored, and the menu still closes.
                    IconUtils.startActivityForResultSafely(editor.launcher, Intent.createChooser(intent,
                            editor.launcher.getString(R.string.select_picture)),
                            14);
                } catch (Exception e) {
                }
                break;
            // Theme option
            case 4:
                ThemePicker themePicker = new ThemePicker();
                themePicker.activateMode();
                themePicker.showThemePicker(editor.launcher,new ThemeIconPickCallback(this));
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
