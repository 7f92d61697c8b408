package common.framework.android.app.time;

import common.framework.app.core.time.CycleChecker;

public class DateUtils {

    /**
     * Whether time lies in the cycle from start to end; see CycleChecker.
     */
    public static boolean isInCycle(String time, String start, String end) {
        return CycleChecker.isInCycle(time, start, end);
    }
}
