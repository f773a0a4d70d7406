package alpha.td.launchern.loscreenshot.view;

/**
 * Told by {@link StrokeWidthLinearLayout} when the user picks a pen width, in pixels.
 */
public interface StrokeWidthChangeListener {
    void onStrokeWidthChanged(int width);
}
