/*
 * Holds one picker row: its display title, icon resource and the integer code stored in the saved
 * selection string.
 */
package alpha.td.launchern.launcher.hide;

final class CustomItem
{

    int iconRes;
    int code;
    String title;
    final ChoseCustomItemActivity activity;

    public CustomItem(ChoseCustomItemActivity activity, String title, int iconRes, int code)
    {
        this.activity = activity;
        this.title = title;
        this.iconRes = iconRes;
        this.code = code;
    }
}
