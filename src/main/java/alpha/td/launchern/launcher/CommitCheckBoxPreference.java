package alpha.td.launchern.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * Check box of the settings hub whose shouldCommit() the hub's listeners and receiver call from
 * outside the preference package; Preference keeps it protected.
 */
public class CommitCheckBoxPreference extends CheckBoxPreference {

    public CommitCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommitCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean shouldCommit() {
        return super.shouldCommit();
    }
}
