// Stand-in for the obfuscated (ProGuard-renamed) material-dialogs library, written from its callers
// in this tree. Only the members the callers use.
package com.afollestad.materialdialogs;

/**
 * Dialog theme, the obfuscated name. Callers pass it to {@link j#a(r)}.
 */
public enum r {
    LIGHT
}
