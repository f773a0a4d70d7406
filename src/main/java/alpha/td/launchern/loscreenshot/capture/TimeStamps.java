package alpha.td.launchern.loscreenshot.capture;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeStamps {
    private TimeStamps() {}

    public static String currentTimestamp() {
        long time = System.currentTimeMillis();
        Date curDate = new Date(time);
        // "HH" is the 24-hour field, so no AM/PM marker is needed.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        return formatter.format(curDate);
    }
}
