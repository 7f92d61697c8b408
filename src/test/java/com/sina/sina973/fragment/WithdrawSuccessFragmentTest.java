/*
 * Tests the withdraw-success fragment by hosting it in a bare FragmentActivity whose launch intent
 * carries the account, amount and time extras, then reading its text views and clicking its
 * buttons. The show helper builds the activity, runs its lifecycle and commits the fragment
 * synchronously, so each test can query views right away. The amount string is the only extra that
 * changes between tests.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.sina.sina973.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The withdraw result screen in a host activity: it shows the account and time it was handed and
 * the amount in yuan from hundredths, and its finish button closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WithdrawSuccessFragmentTest {

    private FragmentActivity show(String amount) {
        Intent intent = new Intent()
                .putExtra("payAccount", "pay@example.com")
                .putExtra("withDrawValue", amount)
                .putExtra("timestamp", "2026-01-02 10:00");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class, intent);
        FragmentActivity activity = controller.get();
        // The theme is set between get and setup so it is already in place when the lifecycle runs
        // and the views are created.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        // commitNow applies the transaction at once, so the fragment's views exist when show
        // returns; a plain commit would leave them pending on the main looper.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WithdrawSuccessFragment()).commitNow();
        return activity;
    }

    @Test
    public void showsTheWithdrawalAndFinishes() {
        FragmentActivity activity = show("1234");
        assertEquals("pay@example.com", ((TextView) activity.findViewById(R.id.tv_payment_account)).getText().toString());
        // The amount extra is in hundredths: "1234" gives 1234 / 100 = 12.34, shown with two
        // decimals.
        assertEquals("12.34", ((TextView) activity.findViewById(R.id.tv_payment_amount)).getText().toString());
        assertEquals("2026-01-02 10:00", ((TextView) activity.findViewById(R.id.tv_commit_time)).getText().toString());

        activity.findViewById(R.id.btn_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTitleBarsBackCloses() {
        FragmentActivity activity = show("1234");
        activity.findViewById(R.id.btn_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAmountThatIsNoNumberShowsZero() {
        FragmentActivity activity = show("abc");
        // An amount that does not parse must show as 0.00 instead of failing.
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.tv_payment_amount)).getText().toString());
    }
}
