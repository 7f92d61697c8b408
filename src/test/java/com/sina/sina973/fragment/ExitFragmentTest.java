/*
 * Starts GestureVerifyActivity with an int "to" extra and takes the ExitFragment from its
 * container. The fragment is driven directly, through a GestureVerifyCallback built on it with
 * gesture "1258" or through verifyForExit, and no gesture is drawn. The "to" values 2001, 2004 and
 * 2000 lead, in turn, to the next started activity, the fragment that replaces the check, and the
 * message and popup shown after failures.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sina.sina973.R;
import com.sina.sina973.activity.GestureVerifyActivity;
import com.sina.sina973.activity.WithDrawAccountSettingsActivity;
import com.sina.sina973.returnmodel.GestureVerifyResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The gesture check of GestureVerifyActivity: a passed gesture opens the page of the "to" extra,
 * a wrong one shows the attempts left.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitFragmentTest {

    /**
     * setup carries the activity through create, start and resume, so the check fragment is
     * already in its container when start returns.
     */
    private GestureVerifyActivity start(int to) {
        Intent intent = new Intent().putExtra("to", to);
        return Robolectric.buildActivity(GestureVerifyActivity.class, intent).setup().get();
    }

    private ExitFragment check(GestureVerifyActivity activity) {
        // The cast fails with a ClassCastException if the container holds anything other than an
        // ExitFragment.
        return (ExitFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container);
    }

    @Test
    public void aPassedGestureOpensTheWithdrawAccountPage() {
        GestureVerifyActivity activity = start(2001);
        GestureVerifyResultModel model = new GestureVerifyResultModel();
        model.setSeed("s2");
        // A passed result with seed "s2" and "to" 2001 starts the withdraw-account settings
        // activity and finishes the verifying activity.
        new GestureVerifyCallback(check(activity), "1258").onVerifyPassed(model);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithDrawAccountSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPassedGestureLetsThePasswordBeChangedWithIt() {
        GestureVerifyActivity activity = start(2004);
        // The fragment switch that follows a passed check runs only once
        // executePendingTransactions is called, so the container is read after it; the gesture and
        // seed end up in the activity intent as "oldgpw" and "seed".
        check(activity).verifyForExit("1258", "s2");
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container);
        assertTrue(shown instanceof ModifyGesturePasswordFragment);
        assertEquals("1258", activity.getIntent().getStringExtra("oldgpw"));
        assertEquals("s2", activity.getIntent().getStringExtra("seed"));
    }

    @Test
    public void aWrongGestureShowsTheAttemptsLeftThenThePopup() {
        ExitFragment fragment = check(start(2000));
        GestureVerifyCallback callback = new GestureVerifyCallback(fragment, "1258");
        GestureVerifyResultModel model = new GestureVerifyResultModel();
        // One model is reused for both failures, changing only the attempts left: with 2 the
        // message contains "2次", and with 0 the fragment creates its textPopup.
        model.setAvailableTime(2);
        callback.onVerifyFailed(model);
        assertTrue(fragment.messageView.getText().toString().contains("2次"));

        model.setAvailableTime(0);
        callback.onVerifyFailed(model);
        assertNotNull(fragment.textPopup);
    }
}
