// Stand-in for the obfuscated (ProGuard-renamed) material-dialogs library, written from its callers
// in this tree. Only the members the callers use.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The dialog: title, content, then the custom view or the list, then the negative and positive
 * buttons, as the builder {@link j} gives them. A button click calls the builder's {@link ButtonCallback} and
 * closes the dialog.
 */
public class MaterialDialog extends AlertDialog {

    private final ButtonCallback callback;
    private ListView listView;

    MaterialDialog(j builder) {
        super(builder.context, builder.light ? android.R.style.Theme_DeviceDefault_Light_Dialog_Alert : 0);
        this.callback = builder.callback;
        if (builder.title != null) {
            setTitle(builder.title);
        }
        if (builder.content != null) {
            setMessage(builder.content);
        }
        if (builder.adapter != null) {
            listView = new ListView(getContext());
            listView.setAdapter(builder.adapter);
            if (builder.listCallback != null) {
                listView.setOnItemClickListener(new ListClick(builder.listCallback));
            }
        } else if (builder.choiceItems != null) {
            listView = new ListView(getContext());
            listView.setAdapter(new ArrayAdapter<CharSequence>(getContext(),
                    android.R.layout.simple_list_item_single_choice, builder.choiceItems));
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (builder.choiceIndex >= 0) {
                listView.setItemChecked(builder.choiceIndex, true);
            }
            listView.setOnItemClickListener(new ChoiceClick(builder.choiceCallback, builder.choiceIndex));
        }
        if (builder.customView != null) {
            setView(builder.customView);
        } else if (listView != null) {
            setView(listView);
        }
        ButtonClick buttonClick = new ButtonClick();
        if (builder.positiveText != null) {
            setButton(DialogInterface.BUTTON_POSITIVE, builder.positiveText, buttonClick);
        }
        if (builder.negativeText != null) {
            setButton(DialogInterface.BUTTON_NEGATIVE, builder.negativeText, buttonClick);
        }
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
    }

    /** The list of a list dialog, or null when the dialog has none. */
    public final ListView getListView() {
        return listView;
    }

    /** The button view, or null when the dialog has no such button or is not shown yet. */
    public View getActionButton(DialogAction action) {
        return getButton(action == DialogAction.POSITIVE
                ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
    }

    /** Hands a button click to the builder's callback; the dialog then closes itself. */
    private final class ButtonClick implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (callback == null) {
                return;
            }
            if (which == DialogInterface.BUTTON_POSITIVE) {
                callback.onPositive(MaterialDialog.this);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                callback.onNegative(MaterialDialog.this);
            }
        }
    }

    /** Hands a row click to the list callback with the row's position. */
    private final class ListClick implements AdapterView.OnItemClickListener {

        private final ListCallback listCallback;

        ListClick(ListCallback listCallback) {
            this.listCallback = listCallback;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            listCallback.onSelection(MaterialDialog.this, position);
        }
    }

    /** Asks the single-choice callback about a row; a refused row gives the check back. */
    private final class ChoiceClick implements AdapterView.OnItemClickListener {

        private final ListCallbackSingleChoice choiceCallback;
        private int checked;

        ChoiceClick(ListCallbackSingleChoice choiceCallback, int checked) {
            this.choiceCallback = choiceCallback;
            this.checked = checked;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (choiceCallback == null || choiceCallback.onSelection(position)) {
                checked = position;
            } else if (checked >= 0) {
                listView.setItemChecked(checked, true);
            } else {
                listView.clearChoices();
                listView.requestLayout();
            }
        }
    }

    /**
     * Button callback. Subclasses override the buttons they handle and call super first. The dialog
     * closes itself after the call.
     */
    public abstract static class ButtonCallback {

        /** Positive button clicked. */
        public void onPositive(MaterialDialog dialog) {
        }

        /** Negative button clicked. */
        public void onNegative(MaterialDialog dialog) {
        }
    }

    /**
     * List callback: a row of the list given with {@link j#a(android.widget.ListAdapter, ListCallback)}
     * was clicked. The dialog stays open; the callback dismisses it when it is done.
     */
    public interface ListCallback {

        void onSelection(MaterialDialog dialog, int which);
    }

    /**
     * Single-choice callback: a row of the list given with
     * {@link j#a(CharSequence[], int, ListCallbackSingleChoice)} was clicked. Returning true keeps the
     * clicked row checked; false puts the check back where it was.
     */
    public interface ListCallbackSingleChoice {

        boolean onSelection(int index);
    }

    /**
     * The builder under its readable name.
     */
    public static class Builder extends j {

        public Builder(Context context) {
            super(context);
        }

        public Builder theme(Theme theme) {
            a(theme);
            return this;
        }
    }
}
