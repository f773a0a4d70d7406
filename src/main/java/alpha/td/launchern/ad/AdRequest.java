package alpha.td.launchern.ad;

/**
 * One entry of the recommendation list: an app pick from the store's picks config (adType 0) or an
 * ad offer (adType 1).
 */
public final class AdRequest {
	public String packageName;
	public String title;
	public String description;
	/** Cached icon file, see AppPicksConfigService.getIconPath. */
	public String iconPath;
	public String iconUrl;
	/** Name of a drawable shown when no icon is loaded; "" when the pick names none. */
	public String defaultIconName;
	/** Link opened by the widget; name is the package opened when the link is empty. */
	public String url;
	public String name;
	public String referrer;
	/** Link and referrer opened by the list. */
	public String referCode;
	public String referUrl;
	public String placementId;
	public int adType;
	/** The icon has changed since it was cached, so a download replaces the cached file. */
	public boolean iconFlag;
}
