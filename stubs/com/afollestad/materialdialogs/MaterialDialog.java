// Stand-in for the obfuscated (ProGuard-renamed) material-dialogs library, written from its callers
// in this tree. Only the members the callers use.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The dialog under its readable name, as {@link j#g()} returns it.
 */
public class MaterialDialog extends f {

    MaterialDialog(j builder) {
        super(builder);
    }

    /** The button view, or null when the dialog has no such button or is not shown yet. */
    public View getActionButton(DialogAction action) {
        return getButton(action == DialogAction.POSITIVE
                ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * The builder under its readable name.
     */
    public static class Builder extends j {

        public Builder(Context context) {
            super(context);
        }

        public Builder theme(Theme theme) {
            a(theme);
            return this;
        }
    }
}
