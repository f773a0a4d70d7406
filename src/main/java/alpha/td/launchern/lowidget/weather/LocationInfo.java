/*
 * Plain holder of a location's name, region and country strings.
 */
package alpha.td.launchern.lowidget.weather;

public final class LocationInfo {
	String region;
	String name;
	String country;
}
