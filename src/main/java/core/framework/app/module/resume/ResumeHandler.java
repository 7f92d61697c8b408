package core.framework.app.module.resume;

import common.framework.app.core.popup.PopupManager;

/**
 * What the home screen does each time it comes back.
 */
public class ResumeHandler {

    private static final ResumeHandler instance = new ResumeHandler();

    public static ResumeHandler getInstance() {
        return instance;
    }

    /**
     * Called when the home screen comes back: shows the popups waiting for it.
     */
    public void onResume() {
        PopupManager.getInstance().showNext();
    }
}
