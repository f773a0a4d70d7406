// Stand-in for the material-dialogs library, written from its callers in this tree: only the
// members the callers use, under the library's names.
package com.afollestad.materialdialogs;

/**
 * Dialog theme. Callers pass it to {@link MaterialDialog.Builder#theme(Theme)}.
 */
public enum Theme {
    LIGHT
}
