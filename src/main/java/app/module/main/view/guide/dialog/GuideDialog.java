package app.module.main.view.guide.dialog;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import overlay.base.OverlayDialog;

/**
 * Guide shown over the topic page the first time.
 */
public class GuideDialog extends OverlayDialog {

    @Override
    public void setupContent() {
    }

    public void setCallback(OnPrepareCallback callback) {
        setPrepareCallback(callback);
    }

    public void setGuideListener(OnShownCallback callback) {
        setShownCallback(callback);
    }

    /**
     * Shows the guide over activity while anchor is shown; see showForActivity.
     */
    public void show(FragmentManager manager, Fragment anchor, String tag, Activity activity) {
        showForActivity(manager, anchor, tag, activity);
    }
}
