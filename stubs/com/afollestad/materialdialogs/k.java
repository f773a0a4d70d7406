// Stand-in for the obfuscated (ProGuard-renamed) material-dialogs library, written from its callers
// in this tree. Only the members the callers use.
package com.afollestad.materialdialogs;

/**
 * Button callback. Subclasses override the buttons they handle and call super first. The dialog
 * closes itself after the call.
 */
public abstract class k {

    /** Positive button clicked. */
    public void a(MaterialDialog dialog) {
    }

    /** Negative button clicked. */
    public void b(MaterialDialog dialog) {
    }
}
