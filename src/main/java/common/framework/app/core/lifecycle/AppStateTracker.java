package common.framework.app.core.lifecycle;

import com.sina.sina973.utils.AppLaunchUtils;

public class AppStateTracker {

    /**
     * Tells listener when the app comes to the foreground or goes to the background.
     */
    public static void register(AppLaunchUtils.AppLifecycleListener listener) {
        AppLaunchUtils.registerListener(listener);
    }
}
