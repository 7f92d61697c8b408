package overlay.base;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sina.sina973.utils.AppLaunchUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import overlay.text.TextTipDialog;

/**
 * An overlay tells its caller it was shown only when it was: one that could not be shown, after
 * its screen saved its state, is not reported shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OverlayDialogTest {

    @Test
    public void anOverlayNotShownIsNotReportedShown() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        AppLaunchUtils.onActivityResumed(activity);
        Fragment anchor = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(anchor, "anchor").commitNow();
        // the screen saves its state, as it does when another screen comes over it
        controller.saveInstanceState(new Bundle());

        final boolean[] shown = {false};
        TextTipDialog tip = new TextTipDialog();
        tip.setShownCallback(new OverlayDialog.OnShownCallback() {
            @Override
            public void onShown() {
                shown[0] = true;
            }
        });
        tip.showForActivity(activity.getSupportFragmentManager(), anchor, "tip", activity);

        assertFalse(tip.isShowing());
        assertFalse(shown[0]);
    }
}
