/*
 * Plain holder of a city name and an untyped list of items, starting empty.
 */
package alpha.td.launchern.lowidget.weather;

import java.util.ArrayList;
import java.util.List;

public final class CityList {
	List items = new ArrayList();
	String cityName;
}
