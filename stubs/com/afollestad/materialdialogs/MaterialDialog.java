// Stand-in for the material-dialogs library, written from its callers in this tree: only the
// members the callers use, under the library's names.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The dialog: title, content, then the custom view or the list, then the negative and positive
 * buttons, as the {@link Builder} gives them. A button click calls the builder's
 * {@link ButtonCallback} and closes the dialog.
 */
public class MaterialDialog extends AlertDialog {

    private final ButtonCallback callback;
    private ListView listView;

    MaterialDialog(Builder builder) {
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
     * List callback: a row of the list given with {@link Builder#adapter(ListAdapter, ListCallback)}
     * was clicked. The dialog stays open; the callback dismisses it when it is done.
     */
    public interface ListCallback {

        void onSelection(MaterialDialog dialog, int which);
    }

    /**
     * Single-choice callback: a row of the list given with {@link Builder#items(CharSequence[])} and
     * {@link Builder#itemsCallbackSingleChoice(int, ListCallbackSingleChoice)} was clicked. Returning
     * true keeps the clicked row checked; false puts the check back where it was.
     */
    public interface ListCallbackSingleChoice {

        boolean onSelection(int index);
    }

    /**
     * Dialog builder. Every setter returns the builder; {@link #show()} builds a new dialog from the
     * current settings and shows it, so one builder can show the same dialog again.
     */
    public static class Builder {

        final Context context;
        boolean light;
        CharSequence title;
        CharSequence content;
        View customView;
        ListAdapter adapter;
        ListCallback listCallback;
        CharSequence[] choiceItems;
        int choiceIndex = -1;
        ListCallbackSingleChoice choiceCallback;
        CharSequence positiveText;
        CharSequence negativeText;
        ButtonCallback callback;
        DialogInterface.OnCancelListener cancelListener;
        DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Title from a string resource. */
        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        /** Title text. */
        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /** View shown below the content. */
        public Builder customView(View view) {
            this.customView = view;
            return this;
        }

        /** Light theme. */
        public Builder theme(Theme theme) {
            this.light = theme == Theme.LIGHT;
            return this;
        }

        /** Callback of the positive and negative buttons. */
        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /** List of rows from an adapter; a row click goes to the callback, which may be null. */
        public Builder adapter(ListAdapter adapter, ListCallback callback) {
            this.adapter = adapter;
            this.listCallback = callback;
            return this;
        }

        /** Rows of a single-choice list; {@link #itemsCallbackSingleChoice} makes it one. */
        public Builder items(CharSequence[] items) {
            this.choiceItems = items;
            return this;
        }

        /** Single-choice list of the {@link #items} with the row at selectedIndex checked (-1 for none). */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.choiceIndex = selectedIndex;
            this.choiceCallback = callback;
            return this;
        }

        /** Called when the dialog is cancelled (back key or a touch outside). */
        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /** Called whenever the dialog goes away. */
        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /** Content text from a string resource. */
        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        /** Content text. */
        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /** Positive button text from a string resource. */
        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        /** Positive button text; null leaves the button out. */
        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /** Negative button text from a string resource. */
        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        /** Negative button text; null leaves the button out. */
        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /** Builds the dialog and shows it. */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
