/*
 * Lets the user pick a font from FontHelper's entries in a MaterialDialog and persists the chosen
 * entry's key string, showing its text as summary. showDialog loads entries and starts
 * FontLoadTask to preload typefaces in the background, then FontListAdapter draws the rows,
 * FontSelectionListener records a tapped index and FontDismissListener commits it through
 * setValue. These helpers share the package-private entries, typefaces, selectedIndex and adapter
 * fields.
 */
package alpha.td.launchern.launcher.setting.sub;

import alpha.td.launchern.launcher.data.FontHelper;
import alpha.td.launchern.launcher.data.LabelKey;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FontListPreference extends DialogPreference {
    private FontLoadTask loadTask;

    /**
     * Raw list of LabelKey font entries, reloaded by showDialog when empty or invalidated.
     */
    ArrayList entries;
    PackageManager packageManager = null;
    private Context context;
    private String value;
    /**
     * Set by invalidateEntries and cleared by showDialog once it has used the flag to force
     * reloading.
     */
    private boolean needsReload = false;

    int selectedIndex;
    List typefaces;
    ListAdapter adapter;

    public FontListPreference(Context context) {
        this(context, null);
    }
    
    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        // The summary comes from the saved font config: at least five ';'-separated parts are
        // required and the first three are shown, so "A;B;C;D;E" gives "A[B][C]"; otherwise no
        // summary is set here.
        String fontConfigStr = SettingsPrefs.getFontConfig(context);
        if (fontConfigStr == null || fontConfigStr.isEmpty())
            return;
        
        String[] values = fontConfigStr.split(";");
        if (values == null || values.length < 5)
            return;
        
        StringBuffer summaryStr = new StringBuffer();
        if (values[0] != null)
            summaryStr.append(values[0]);
        if (values[1] != null)
            summaryStr.append("[").append(values[1]).append("]");
        if (values[2] != null)
            summaryStr.append("[").append(values[2]).append("]");
        
        this.setSummary(summaryStr.toString());
    }
    
    public final void invalidateEntries() {
        needsReload = true;
    }

    public final void setValue(String value) {
        this.value = value;
        // The value is persisted even when it matches no entry; the summary then stays as it was.
        persistString(value);
        
        int index = findSelectedIndex();
        if (index >= 0) {
            if (this.entries == null || this.entries.isEmpty() || this.entries.size() == 0)
                setSummary(null);
            else
                setSummary(((LabelKey) this.entries.get(index)).text);
        }
    }

    /** Called after fonts were downloaded: the next dialog lists them. */
    public final void refresh() {
        invalidateEntries();
    }

    private int findSelectedIndex() {
        if (value == null || this.entries == null || this.entries.isEmpty() || this.entries.size() == 0)
            return -1;
        
        // Scanning from the end means that when several entries share a key string, the last one
        // is selected.
        for (int i = this.entries.size() - 1; i >= 0; i--) {
            if (((LabelKey) entries.get(i)).toKeyString().equals(value))
                return i;
        }
        
        return -1;
    }
    
    protected void showDialog(Bundle state) {
    	// Entries are loaded on first use or after invalidateEntries, with FontHelper.init called
    	// before each such load.
    	if (needsReload || this.entries == null || this.entries.isEmpty())
            {
    			FontHelper.init();
    			this.entries = FontHelper.loadFontEntries(this.context);
            }
        
        // Typefaces load asynchronously, so the dialog may appear first, with rows falling back to
        // direct loading until FontLoadTask notifies the adapter.
        if (needsReload || this.typefaces == null || this.typefaces.isEmpty()
                || this.typefaces.size() == 0) {
            loadTask = new FontLoadTask(this, (byte)0);
            loadTask.execute(new Integer[0]);
        }
        
        // Cleared only after both checks have read it, so one invalidation forces both reloads.
        needsReload = false;
        
        if (this.entries == null || this.entries.isEmpty()) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }
        
        // Computed before the adapter is built so the current value's row shows as checked.
        selectedIndex = findSelectedIndex();
        adapter = new FontListAdapter(this);
        // There is no positive button: a choice is committed by tapping a row, and closing without
        // a tap still goes through FontDismissListener.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(getContext())
        .adapter(adapter, new FontSelectionListener(this))
        .title(getDialogTitle())
        .positiveText(null)
        .negativeText(2131624239)
        .dismissListener(new FontDismissListener(this))
        .show();
    }

    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Applies the same commit rule as FontDismissListener: a valid selectedIndex, loaded
        // entries and an accepting change listener.
        if (positiveResult && selectedIndex >= 0 && this.entries != null
                && !this.entries.isEmpty() && this.entries.size() != 0) {
            String value = ((LabelKey) this.entries.get(selectedIndex))
                    .toKeyString();
            if (callChangeListener(value) && (value != null))
            {
                setValue(value);
            }
        }
    }

    // Redeclared so that FontDismissListener, in this package, can call it.
    @Override
    protected boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the current value is the fallback if nothing is persisted; otherwise the
        // declared default is applied and, through setValue, persisted.
        setValue(restorePersistedValue ? getPersistedString(value)
                : (String) defaultValue);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference is restored from storage, so only a non-persistent one needs its
        // value carried in the saved state.
        if (isPersistent()) {
            return superState;
        } else {
            final FontListPreference$SavedState myState = new FontListPreference$SavedState(superState);
            myState.value = value;
            return myState;
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only the exact SavedState class is unwrapped; any other state goes wholly to the parent,
        // and setValue also refreshes the summary.
        if (state != null && state.getClass().equals(FontListPreference$SavedState.class)) {
            FontListPreference$SavedState myState = (FontListPreference$SavedState) state;
            super.onRestoreInstanceState(myState.getSuperState());
            setValue(myState.value);
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
