// Stand-in for the obfuscated (ProGuard-renamed) material-dialogs library, written from its callers
// in this tree. Only the members the callers use.
package com.afollestad.materialdialogs;

/**
 * Dialog theme. Callers pass it to {@link MaterialDialog.Builder#theme(Theme)}.
 */
public enum Theme {
    LIGHT
}
