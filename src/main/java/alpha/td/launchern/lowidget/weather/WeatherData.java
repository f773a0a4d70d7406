/*
 * Plain holder for one weather snapshot: the current temperature and condition, the location text,
 * and a low, high, text and day label for each of today, tomorrow and the day after.
 */
package alpha.td.launchern.lowidget.weather;

public final class WeatherData
{
    public int temperature;
    public int conditionCode;
    public String conditionText;
    public String location;
    public int todayForecastConditionCode;
    public int todayLow;
    public int todayHigh;
    public String todayForecastText;
    public String todayDay;
    public int tomorrowForecastConditionCode;
    public int tomorrowLow;
    public int tomorrowHigh;
    public String tomorrowForecastText;
    public String tomorrowDay;
    public int theDayAfterTomorrowForecastConditionCode;
    public int theDayAfterTomorrowLow;
    public int theDayAfterTomorrowHigh;
    public String theDayAfterTomorrowForecastText;
    public String theDayAfterTomorrowDay;
    
    /**
     * Integer.MIN_VALUE marks a temperature that has not been filled in, and -1 marks a missing
     * condition code, so an unset field can be told apart from a real reading of 0. String fields
     * stay null until they are set.
     */
    public WeatherData() {
        this.temperature = Integer.MIN_VALUE;
        this.conditionCode = -1;
        this.todayForecastConditionCode = -1;
        this.todayLow = Integer.MIN_VALUE;
        this.todayHigh = Integer.MIN_VALUE;
        this.tomorrowForecastConditionCode = -1;
        this.tomorrowLow = Integer.MIN_VALUE;
        this.tomorrowHigh = Integer.MIN_VALUE;
        this.theDayAfterTomorrowForecastConditionCode = -1;
        this.theDayAfterTomorrowLow = Integer.MIN_VALUE;
        this.theDayAfterTomorrowHigh = Integer.MIN_VALUE;
    }
}
