package app.frame.base.module.startup;

import common.framework.app.core.popup.PopupManager;

/**
 * Start-up work of the main screen.
 */
public class AppInitializer {

    /**
     * Runs once the main screen is up: lets the waiting popups show.
     */
    public static void init() {
        PopupManager.getInstance().setEnabled(true);
    }
}
