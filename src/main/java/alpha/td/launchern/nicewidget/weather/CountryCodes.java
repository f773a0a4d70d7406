package alpha.td.launchern.nicewidget.weather;

import java.util.Locale;

public final class CountryCodes {

	/**
	 * The two-letter ISO country code of the default locale, e.g. "US"; empty when the locale has
	 * no country.
	 */
	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}
}
