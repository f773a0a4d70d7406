package alpha.td.launchern.launcher.widget;

import android.graphics.drawable.Drawable;

/**
 * One entry of a drop-down menu: its id, its title and an optional icon. The id is readable as
 * actionId and as action.
 */
public final class ActionEvent {
    public final int actionId;
    public final int action;
    public final String title;
    public final Drawable icon;

    public ActionEvent(int id, String title, Drawable icon) {
        this.actionId = id;
        this.action = id;
        this.title = title;
        this.icon = icon;
    }
}
