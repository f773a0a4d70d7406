package alpha.td.launchern.launcher.setting.sub;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Single-choice list with optional icons, shown in a material dialog. labels are the shown entries
 * (android:entries) and values the stored strings (android:entryValues), in the same order; the
 * value is persisted as a String.
 */
public class IconListPreference extends DialogPreference {
    // Sorted by attribute id, as obtainStyledAttributes requires.
    private static final int[] LIST_ATTRS = { android.R.attr.entries, android.R.attr.entryValues };

    CharSequence[] labels;
    CharSequence[] values;
    CharSequence[] summaries;
    Drawable[] icons;
    int selectedIndex = -1;
    private String value;

    public IconListPreference(Context context) {
        this(context, null);
    }

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, LIST_ATTRS);
        labels = a.getTextArray(0);
        values = a.getTextArray(1);
        a.recycle();
    }

    /** Loads the shown entries from an array resource. */
    public final void setTitleRes(int arrayRes) {
        labels = getContext().getResources().getTextArray(arrayRes);
    }

    /** Loads the stored values from an array resource. */
    public final void setSummaryRes(int arrayRes) {
        values = getContext().getResources().getTextArray(arrayRes);
    }

    public final void setValue(String value) {
        setSelectedValue(value);
    }

    public final void setSelection(String value) {
        setSelectedValue(value);
    }

    /**
     * Makes value the current one and persists it (nothing is stored without a key). A value that
     * matches no entry leaves no row checked.
     */
    public final void setSelectedValue(String value) {
        this.value = value;
        selectedIndex = findIndexOfValue(value);
        persistString(value);
    }

    private int findIndexOfValue(String value) {
        if (value == null || values == null) {
            return -1;
        }
        for (int i = 0; i < values.length; i++) {
            if (value.equals(values[i].toString())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void showDialog(Bundle state) {
        if (labels == null || values == null) {
            throw new IllegalStateException(
                    "IconListPreference requires an entries array and an entryValues array.");
        }
        // Computed before the adapter is built so the current value shows as checked.
        selectedIndex = findIndexOfValue(value);
        new MaterialDialog.Builder(getContext())
        .adapter(new IconListAdapter(this), new IconListSelectListener(this))
        .title(getDialogTitle())
        .positiveText(null)
        .negativeText(2131624239)
        .show();
    }

    /**
     * The dialog for a caller without XML (the drawer menu): the select listener stores the choice
     * for requestCode itself, and the dismiss listener clears the dialog flag.
     */
    public final void showDialog(MaterialDialog.Builder builder, Drawable[] icons, int requestCode) {
        this.icons = icons;
        selectedIndex = findIndexOfValue(value);
        builder.adapter(new IconListAdapter(this), new DrawerStyleSelectListener(this, requestCode))
        .negativeText(2131624239)
        .dismissListener(new IconListRestoreDismissListener(this))
        .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // A picked row arrives as the positive button: the choice is stored once the dialog has
        // gone. Cancel and back set no listener, so they store nothing and call no change listener.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ((Dialog) dialog).setOnDismissListener(new IconListDismissListener(this));
        }
    }

    // Redeclared so that the dismiss listener of this package can call it.
    @Override
    protected boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setValue(restorePersistedValue ? getPersistedString(value) : (String) defaultValue);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference comes back from storage, so only a non-persistent value is
        // carried in the saved state.
        if (isPersistent()) {
            return superState;
        }
        final IconListPreference$SavedState myState = new IconListPreference$SavedState(superState);
        myState.value = value;
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state != null && state.getClass().equals(IconListPreference$SavedState.class)) {
            IconListPreference$SavedState myState = (IconListPreference$SavedState) state;
            super.onRestoreInstanceState(myState.getSuperState());
            setValue(myState.value);
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
