package alpha.td.launchern.launcher;

final class WidgetDeleteThread extends Thread {
    final Launcher launcher;
    private final int widgetId;

    WidgetDeleteThread(Launcher launcher, String name, int widgetId) {
        super(name);
        this.launcher = launcher;
        this.widgetId = widgetId;
    }

    @Override
    public final void run() {
        // Frees the widget id on this named thread instead of the caller's thread.
        launcher.appWidgetHost.deleteAppWidgetId(widgetId);
    }
}
