package alpha.td.launchern.switchwidget;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * Model of one quick-settings tile. It holds the activity showing it and the last state set;
 * subclasses read and change the real setting and keep the bound icon up to date.
 */
public abstract class SwitchBase {
    private final Activity activity;
    private int state;
    protected String title;

    public SwitchBase(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Called after the real setting changed; subclasses update their icon first. */
    public void onStateChanged(int oldState, int newState) {
        state = newState;
    }

    public abstract void toggle();

    /** Shows the current state in imageView and starts following outside changes. */
    public abstract void bindIcon(ImageView imageView);

    /** Stops following outside changes. */
    public abstract void unbind();

    public abstract String getTitle();
}
