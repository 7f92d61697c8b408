/*
 * Passes a statistic event unchanged to LogReporter.onEvent, which writes key, label and params to
 * the debug log.
 */
package common.framework.app.stat;

import android.content.Context;
import java.util.Map;

/**
 * Reports a statistic event through LogReporter.
 */
public class StatisticsHelper {

    public static void onEvent(Context context, String key, String label, Map<String, String> params) {
        LogReporter.onEvent(context, key, label, params);
    }
}
