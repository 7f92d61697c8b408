/*
 * Checks the wallet payment path of the my-games screen against a signed-in local server whose
 * data method answers the bought-game list, the gesture-password query and the gesture check.
 * Clicking the pay button must start GestureVerifyActivity with to = 0. That activity is then
 * built from the same intent, and its container fragment is given a gesture. The server must then
 * receive a wallet payment naming ord1. The game screen is destroyed at the end.
 */
package com.sina.sina973.fragment;

import static com.sina.sina973.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sina.sina973.R;
import com.sina.sina973.SignedInServer;
import com.sina.sina973.activity.GestureVerifyActivity;
import com.sina.sina973.activity.MyGameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/**
 * My games: 去支付 on an order waiting for a wallet payment opens the gesture check, and once the
 * check passes the order is paid from the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPurchaseGameFragmentTest {

    private SignedInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void walletPayGoesThroughTheGestureCheck() throws Exception {
        server = new SignedInServer() {
            @Override
            protected String data(String uri) {
                if (uri.contains("app/pay/getUserBuyGameList")) {
                    // Only ord1 waits for payment through walletBalance, while ord2 is already
                    // paid by aliPay, so ord1 is the order the payment must name.
                    return "{\"list\":[{\"orderNo\":\"ord1\",\"orderStatus\":\"waitPay\",\"payChannel\":\"walletBalance\","
                            + "\"app\":{\"absId\":\"g1\",\"abstitle\":\"A\"}},{\"orderNo\":\"ord2\",\"orderStatus\":\"paid\","
                            + "\"payChannel\":\"aliPay\",\"app\":{\"absId\":\"g2\",\"abstitle\":\"B\"}}]}";
                }
                if (uri.contains("app/balance/hasGesturePassword")) {
                    // gestured 1 reports that a gesture password exists, which leads the pay click
                    // to the gesture check.
                    return "{\"gestured\":1}";
                }
                // A passed check is answered with a seed; any other URI gets null.
                return uri.contains("verifyGesturePassword") ? "{\"seed\":\"s2\"}" : null;
            }
        };
        // Signs in before the activity is built, so the screen starts signed in.
        server.signIn();
        ActivityController<MyGameActivity> screen = Robolectric.buildActivity(MyGameActivity.class, new Intent()).setup();
        final MyGameActivity games = screen.get();
        // The pay button exists only once the list is bound, so the click waits for it.
        waitFor(() -> games.findViewById(R.id.tvToPay) != null);

        games.findViewById(R.id.tvToPay).performClick();
        final Intent[] next = new Intent[1];
        // Polls until a started intent appears. The one-element array holds it because a lambda
        // can only write to a captured local through a container like this.
        waitFor(() -> (next[0] = shadowOf(games).getNextStartedActivity()) != null);
        assertEquals(GestureVerifyActivity.class.getName(), next[0].getComponent().getClassName());
        // Reads to with -1 as the default, so a missing extra fails the check.
        assertEquals(0, next[0].getIntExtra("to", -1));

        // Builds the check from the very intent the click started, so it carries the same extras.
        GestureVerifyActivity check = Robolectric.buildActivity(GestureVerifyActivity.class, next[0]).setup().get();
        ((ExitFragment) check.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container))
                .checkGesture("0125");
        // Once the wallet payment request arrives, the next assertion prints all requests if ord1
        // is not among them.
        waitFor(() -> server.requested("app/pay/payBillWithWallet"));
        assertTrue(server.requests().toString(), server.requested("orderNo=ord1"));
        // closed, so its page no longer takes the next test's verified gesture
        screen.pause().stop().destroy();
    }
}
