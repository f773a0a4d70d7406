// Stand-in for the obfuscated (ProGuard-renamed) material-dialogs library, written from its callers
// in this tree. Only the members the callers use.
package com.afollestad.materialdialogs;

/**
 * List callback: a row of the list given with {@link j#a(android.widget.ListAdapter, n)} was
 * clicked. The dialog stays open; the callback dismisses it when it is done.
 */
public interface n {

    void a(MaterialDialog dialog, int which);
}
