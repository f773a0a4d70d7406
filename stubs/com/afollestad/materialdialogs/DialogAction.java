// Stand-in for the material-dialogs library, written from its callers in this tree: only the
// members the callers use, under the library's names.
package com.afollestad.materialdialogs;

/**
 * Dialog button. Callers pass it to {@link MaterialDialog#getActionButton(DialogAction)}.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
