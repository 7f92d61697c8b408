/*
 * Opens the withdraw screen for a signed-in user whose balance shows as 123.45. The server's
 * amounts come in hundredths of a yuan. The first test signs in and starts the configuration
 * fetch, then polls until the maximum withdrawal arrives. It then opens the screen and waits for
 * three amount rows. It checks each amount's display in yuan and which rows can be clicked, and
 * that choosing one and submitting sends the server's own value. The second test needs no server
 * and checks that the title bar's back icon finishes the activity.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.SignedInServer;
import com.sina.sina973.activity.WithDrawActivity;
import com.sina.sina973.usercredit.ConfigurationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The withdraw screen with 123.45 yuan to withdraw: the server's amounts, in hundredths of a yuan,
 * show in yuan; one within the balance can be chosen and is sent as the server gave it, one above
 * it can't be chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentTest {

    /**
     * Stays null in the test that starts no server, so tearDown checks before stopping it.
     */
    private SignedInServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Reads the row's amount text by child index, which matches the adapter position while all
     * rows are laid out from the top.
     */
    private static String amount(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.amount)).getText().toString();
    }

    @Test
    public void amountsShowInYuanAndTheChosenOneIsSent() throws Exception {
        // moneyConfig gives the amounts in hundredths; other setting paths give the minimum and
        // maximum withdrawal; everything else gets null data.
        server = new SignedInServer() {
            @Override
            protected String data(String uri) {
                if (uri.contains("app/setting/moneyConfig")) {
                    return "{\"list\":[{\"amount\":1000},{\"amount\":5000},{\"amount\":20000}]}";
                }
                return uri.contains("app/setting") ? "{\"minWithdraw\":\"10\",\"maxWithdraw\":\"1000\"}" : null;
            }
        };
        server.signIn();
        // Starts the configuration fetch. The loop polls until the maximum withdrawal is no longer
        // zero, up to 200 idles.
        ConfigurationManager.getInstance().onInitialized();
        for (int i = 0; i < 200 && ConfigurationManager.getInstance().getMaxWithdraw().getDouble() == 0; i++) {
            SignedInServer.idle();
        }
        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class, new Intent()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.withdraw_value_list);
        // Waits until all three amount rows are laid out.
        for (int i = 0; i < 200 && list.getChildCount() < 3; i++) {
            SignedInServer.idle();
        }
        assertEquals("123.45", ((TextView) activity.findViewById(R.id.withdraw_amount_total)).getText().toString());
        // 1000 hundredths show as 10.00, 5000 as 50.00 and 20000 as 200.00.
        assertEquals("10.00", amount(list, 0));
        assertEquals("50.00", amount(list, 1));
        assertEquals("200.00", amount(list, 2));
        // 200.00 is above the 123.45 balance, so that row cannot be clicked. 50.00 is within it
        // and can.
        assertFalse(list.getChildAt(2).isClickable());
        assertTrue(list.getChildAt(1).isClickable());

        list.getChildAt(1).performClick();
        activity.findViewById(R.id.submit).performClick();
        for (int i = 0; i < 200 && !server.requested("app/cash/getUserActualCash"); i++) {
            SignedInServer.idle();
        }
        assertTrue(server.requests().toString(), server.requested("getUserActualCash?"));
        // The request carries 5000, the value the server gave, not the 50.00 shown.
        assertTrue(server.requests().toString(), server.requested("payValue=5000"));
    }

    @Test
    public void theTitleBarsBackCloses() {
        // No server is needed: only the back icon is clicked.
        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.public_title_left_icon).performClick();
        assertTrue(activity.isFinishing());
    }
}
