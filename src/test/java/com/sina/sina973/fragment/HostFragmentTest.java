/*
 * Exercises WalletActivity against a SignedInServer whose data method answers only the
 * hasGesturePassword request, with gestured set to the value the test passes. For every other URI
 * it returns null. open signs in and builds the wallet. next polls the started-activity queue,
 * idling the server between tries, because some clicks start a screen only after a server reply.
 * One test follows the records entry, the withdraw entry and the back icon for a user with a
 * gesture password. The other test, for a user without one, waits for the dialog and follows its
 * positive button to the gesture settings.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.SignedInServer;
import com.sina.sina973.activity.GestureSettingsActivity;
import com.sina.sina973.activity.GestureVerifyActivity;
import com.sina.sina973.activity.WalletActivity;
import com.sina.sina973.activity.WithDrawRecordListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wallet as the user page opens it: it shows the user's balance and opens the records; an
 * entry goes through the gesture check for a user with a gesture password, and otherwise offers
 * the gesture settings, which go on to the entry.
 */
@RunWith(RobolectricTestRunner.class)
public class HostFragmentTest {

    /**
     * Set by open; tearDown stops it, so each test must call open first.
     */
    private SignedInServer server;

    /**
     * The tests pass 1 for a user with a gesture password and 0 for one without. It signs in
     * before building the activity, so the wallet starts as a signed-in user.
     */
    private WalletActivity open(final int gestured) throws Exception {
        server = new SignedInServer() {
            @Override
            protected String data(String uri) {
                return uri.contains("app/balance/hasGesturePassword") ? "{\"gestured\":" + gestured + "}" : null;
            }
        };
        server.signIn();
        return Robolectric.buildActivity(WalletActivity.class, new Intent()).setup().get();
    }

    /**
     * Tries up to 200 times and returns null if nothing was started. Each read takes the intent
     * off the queue, so successive calls see successive screens.
     */
    private Intent next(WalletActivity wallet) throws Exception {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(wallet).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            SignedInServer.idle();
        }
        return null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheBalanceAndOpensWithdrawThroughTheGestureCheck() throws Exception {
        WalletActivity wallet = open(1);
        assertEquals("123.45", ((TextView) wallet.findViewById(R.id.wallet_balance)).getText().toString());

        wallet.findViewById(R.id.wallet_records).performClick();
        assertEquals(WithDrawRecordListActivity.class.getName(), next(wallet).getComponent().getClassName());

        wallet.findViewById(R.id.wallet_withdraw).performClick();
        Intent next = next(wallet);
        // The withdraw click first asks the server. With gestured at 1 the answer leads to the
        // verify screen, and the chosen entry is carried in the "to" extra.
        assertTrue(server.requested("app/balance/hasGesturePassword"));
        assertEquals(GestureVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HostFragment.TO_WITHDRAW, next.getIntExtra("to", 0));

        // The title bar's first icon closes the wallet.
        wallet.findViewById(R.id.ibFirstIcon).performClick();
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void withoutAGesturePasswordTheGestureSettingsOpenForTheEntry() throws Exception {
        WalletActivity wallet = open(0);
        wallet.findViewById(R.id.wallet_withdraw_account).performClick();
        // Waits until a dialog that has a positive button is showing; an earlier dialog without
        // that button does not end the wait.
        for (int i = 0; i < 200 && (ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(R.id.positive) == null); i++) {
            SignedInServer.idle();
        }
        // Nothing opens until the user answers the dialog.
        assertNull(shadowOf(wallet).getNextStartedActivity());

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(GestureSettingsActivity.class.getName(), next.getComponent().getClassName());
        // The entry travels with the settings screen so it can go on to it afterwards.
        assertEquals(HostFragment.TO_WITHDRAW_ACCOUNT, next.getIntExtra("to", 0));
    }
}
