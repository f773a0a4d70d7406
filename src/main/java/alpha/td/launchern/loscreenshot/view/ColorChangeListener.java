package alpha.td.launchern.loscreenshot.view;

/**
 * Told by {@link ColorPenLinearLayout} when the user picks a pen colour (ARGB).
 */
public interface ColorChangeListener {
    void onColorChanged(int color);
}
