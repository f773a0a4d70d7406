// Stand-in for the obfuscated (ProGuard-renamed) material-dialogs library, written from its callers
// in this tree. Only the members the callers use.
package com.afollestad.materialdialogs;

/**
 * Dialog theme, the readable name. Callers pass it to {@link MaterialDialog.Builder#a(Theme)} and
 * {@link MaterialDialog.Builder#theme(Theme)}.
 */
public enum Theme {
    LIGHT
}
