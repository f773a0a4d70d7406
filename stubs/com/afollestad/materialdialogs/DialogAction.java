// Stand-in for the obfuscated (ProGuard-renamed) material-dialogs library, written from its callers
// in this tree. Only the members the callers use.
package com.afollestad.materialdialogs;

/**
 * Dialog button, the readable name. Callers pass it to {@link MaterialDialog#getActionButton(DialogAction)}.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
