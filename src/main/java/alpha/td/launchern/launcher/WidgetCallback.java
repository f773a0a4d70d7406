package alpha.td.launchern.launcher;

/**
 * A widget of the launcher that the launcher tells to show its data again (the weather widget).
 */
public interface WidgetCallback {
    void onUpdate();
}
