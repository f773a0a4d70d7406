package alpha.td.launchern.sidebar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * Slider preference: its dialog holds a seek bar from 0 to 100. The value is persisted as an int;
 * the change listener receives the new value as a decimal String.
 */
public class SeekBarPreference extends DialogPreference {
    private static final int MAX_VALUE = 100;

    private int value;
    private SeekBar seekBar;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets, persists and shows the value as a percentage; clamped to 0..100. */
    public void setValue(int value) {
        this.value = Math.max(0, Math.min(MAX_VALUE, value));
        persistInt(this.value);
        setSummary(this.value + "%");
    }

    public void setCurrentValue(int value) {
        setValue(value);
    }

    @Override
    protected View onCreateDialogView() {
        int padding = Math.round(24 * getContext().getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(getContext());
        frame.setPadding(padding, padding, padding, padding);
        seekBar = new SeekBar(getContext());
        seekBar.setMax(MAX_VALUE);
        seekBar.setProgress(value);
        frame.addView(seekBar);
        return frame;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Only OK stores the slider position, and the change listener may veto it.
        if (positiveResult && seekBar != null) {
            int newValue = seekBar.getProgress();
            if (callChangeListener(String.valueOf(newValue))) {
                setValue(newValue);
            }
        }
        seekBar = null;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, MAX_VALUE);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setValue(restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue);
    }
}
