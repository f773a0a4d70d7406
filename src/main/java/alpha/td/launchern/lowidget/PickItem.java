package alpha.td.launchern.lowidget;

/**
 * One app of the picks config ("picks" of app_picks_config), as the all-picks screen lists it.
 */
public final class PickItem {
    /** pkg_name */
    public String packageName;
    public String title;
    public String summary;
    /** Where AppPicksConfigService keeps the downloaded icon. */
    public String iconPath;
    /** icon */
    public String iconUrl;
    /** icon_default */
    public String defaultIcon;
    /** market_url */
    public String marketUrl;
    /** top_tag == 1: shown in the pager of the first row. */
    public boolean isTop;
    /** is_icon_changed == 1: a downloaded icon is fetched again. */
    public boolean iconChanged;
}
