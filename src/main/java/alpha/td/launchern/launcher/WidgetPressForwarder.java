package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.widget.WidgetCallback;

/**
 * Passes the press of a widget tile on to a WidgetCallback (the drawer).
 */
final class WidgetPressForwarder implements PagedViewWidget.PressListener {
    private final WidgetCallback callback;

    WidgetPressForwarder(WidgetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPress(PagedViewWidget widget) {
        callback.onWidgetPressed(widget);
    }
}
