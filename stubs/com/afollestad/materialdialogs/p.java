// Stand-in for the obfuscated (ProGuard-renamed) material-dialogs library, written from its callers
// in this tree. Only the members the callers use.
package com.afollestad.materialdialogs;

/**
 * Single-choice callback: a row of the list given with {@link j#a(CharSequence[], int, p)} was
 * clicked. Returning true keeps the clicked row checked; false puts the check back where it was.
 */
public interface p {

    boolean a(int index);
}
