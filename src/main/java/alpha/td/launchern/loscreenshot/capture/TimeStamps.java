package alpha.td.launchern.loscreenshot.capture;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeStamps {
    private TimeStamps() {}

    public static String currentTimestamp() {
        long time = System.currentTimeMillis();
        Date curDate = new Date(time);
        // "hh" is the 12-hour field, and there is no AM/PM marker.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss");
        return formatter.format(curDate);
    }
}
