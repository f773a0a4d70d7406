// Stand-in for the obfuscated (ProGuard-renamed) material-dialogs library, written from its callers
// in this tree. Only the members the callers use.
package com.afollestad.materialdialogs;

/**
 * Dialog button, the obfuscated name. Callers pass it to {@link MaterialDialog#a(b_2)}.
 */
public enum b_2 {
    POSITIVE
}
