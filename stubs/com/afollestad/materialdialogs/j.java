// Stand-in for the obfuscated (ProGuard-renamed) material-dialogs library, written from its callers
// in this tree. Only the members the callers use.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Dialog builder. Every setter returns the builder; {@link #g()} builds a new dialog from the
 * current settings and shows it, so one builder can show the same dialog again.
 */
public class j {

    final Context context;
    boolean light;
    CharSequence title;
    CharSequence content;
    View customView;
    ListAdapter adapter;
    MaterialDialog.ListCallback listCallback;
    CharSequence[] choiceItems;
    int choiceIndex = -1;
    MaterialDialog.ListCallbackSingleChoice choiceCallback;
    CharSequence positiveText;
    CharSequence negativeText;
    MaterialDialog.ButtonCallback callback;
    DialogInterface.OnCancelListener cancelListener;
    DialogInterface.OnDismissListener dismissListener;

    public j(Context context) {
        this.context = context;
    }

    /** Title from a string resource. */
    public j a(int titleRes) {
        return a(context.getText(titleRes));
    }

    /** Title text. */
    public j a(CharSequence title) {
        this.title = title;
        return this;
    }

    /** View shown below the content. */
    public j a(View view) {
        this.customView = view;
        return this;
    }

    /** Light theme. */
    public j a(Theme theme) {
        this.light = theme == Theme.LIGHT;
        return this;
    }

    /** Callback of the positive and negative buttons. */
    public j a(MaterialDialog.ButtonCallback callback) {
        this.callback = callback;
        return this;
    }

    /** List of rows from an adapter; a row click goes to the callback, which may be null. */
    public j a(ListAdapter adapter, MaterialDialog.ListCallback callback) {
        this.adapter = adapter;
        this.listCallback = callback;
        return this;
    }

    /** Single-choice list with the row at selectedIndex checked (-1 for none). */
    public j a(CharSequence[] items, int selectedIndex, MaterialDialog.ListCallbackSingleChoice callback) {
        this.choiceItems = items;
        this.choiceIndex = selectedIndex;
        this.choiceCallback = callback;
        return this;
    }

    /** Called when the dialog is cancelled (back key or a touch outside). */
    public j a(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /** Called whenever the dialog goes away. */
    public j a(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /** Content text from a string resource. */
    public j b(int contentRes) {
        return b(context.getText(contentRes));
    }

    /** Content text. */
    public j b(CharSequence content) {
        this.content = content;
        return this;
    }

    /** Positive button text from a string resource. */
    public j c(int textRes) {
        return c(context.getText(textRes));
    }

    /** Positive button text; null leaves the button out. */
    public j c(CharSequence text) {
        this.positiveText = text;
        return this;
    }

    /** Negative button text from a string resource. */
    public j d(int textRes) {
        return d(context.getText(textRes));
    }

    /** Negative button text; null leaves the button out. */
    public j d(CharSequence text) {
        this.negativeText = text;
        return this;
    }

    /** No negative button. */
    public j d() {
        return d((CharSequence) null);
    }

    /** Builds the dialog and shows it. */
    public MaterialDialog g() {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.show();
        return dialog;
    }
}
