package alpha.td.launchern.launcher;

import android.content.ComponentName;
import android.content.Context;

/**
 * An item with two gesture slots of its own (first: swipe up, second: swipe down), filled by the
 * gesture chooser (AppChooserActivity types 3 and 4). Each slot holds an action
 * (R.array.pref_guesture_list_values; 14 = a widget covers the gesture), a launch string
 * "package;class;title;" and an intent URI ("null_string" when unused) and a title.
 */
public class GestureTarget {
    public int firstAction;
    public int secondAction;
    public String firstLaunchString = "null_string";
    public String secondLaunchString = "null_string";
    public String firstIntentUri = "null_string";
    public String secondIntentUri = "null_string";
    public CharSequence firstTitle;
    public CharSequence secondTitle;
    /** The provider of the widget covering a gesture (action 14), or null. */
    public ComponentName widgetComponent;

    private final String[] actionTitles;

    public GestureTarget(Context context) {
        actionTitles = context.getResources().getStringArray(R.array.pref_guesture_list_values);
    }

    public void setFirstTitle(CharSequence title) {
        firstTitle = title;
    }

    public void setSecondTitle(CharSequence title) {
        secondTitle = title;
    }

    /** The action's name as the title of the first slot. */
    public void setFirstTitleForAction(int action) {
        firstTitle = titleForAction(action);
    }

    /** The action's name as the title of the second slot. */
    public void setSecondTitleForAction(int action) {
        secondTitle = titleForAction(action);
    }

    public ComponentName getWidgetComponent() {
        return widgetComponent;
    }

    private CharSequence titleForAction(int action) {
        return actionTitles[action >= 0 && action < actionTitles.length ? action : 0];
    }
}
