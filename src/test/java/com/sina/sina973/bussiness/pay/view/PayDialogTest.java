/*
 * Drives a wallet payment against a SignedInServer subclass whose data() answers only the gesture
 * status and gesture verification paths. The test starts PayDispatcher on a plain
 * FragmentActivity, picks the second channel in the latest dialog and confirms. It then polls
 * until a GestureVerifyActivity is started, builds that screen from the started intent and draws
 * on its lock pad with drawTopRow. Finally it polls until the wallet pay request appears and
 * checks the requests the server recorded.
 */
package com.sina.sina973.bussiness.pay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.pay.dispatch.PayDispatcher;

import com.maozhua.paylib.PayInfo;
import com.maozhua.paylib.net.OrderModel;
import com.sina.sina973.R;
import com.sina.sina973.SignedInServer;
import com.sina.sina973.activity.GestureVerifyActivity;
import com.sina.sina973.custom.view.gesturelock.base.BaseGestureLockViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Paying an order with the wallet: confirm asks the gesture check, and the passed gesture has the
 * order paid from the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    private SignedInServer server;

    @After
    public void tearDown() {
        // server is assigned inside the test, so tearDown relies on that test having run far
        // enough to set it.
        server.stop();
    }

    /**
     * Depth-first search of the view tree. It returns the view itself if it is a lock group,
     * otherwise the first match among its descendants, or null if there is none.
     */
    private static BaseGestureLockViewGroup lockView(View view) {
        if (view instanceof BaseGestureLockViewGroup) {
            return (BaseGestureLockViewGroup) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BaseGestureLockViewGroup found = lockView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the top row of the pad with the finger. */
    private static void drawTopRow(BaseGestureLockViewGroup pad) {
        // One cell is a third of the pad's shorter side; for example, a 300×300 pad gives size
        // 100.
        float size = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Math.min(i, 2) caps the column at 2 so the final UP lands on the last cell. With
            // size 100 the four events fall at x 50, 150, 250 and 250, all at y 50.
            float x = (Math.min(i, 2) + 0.5f) * size;
            // All events share the down time t, and their event times step by 1 ms.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], x, size / 2, 0));
        }
    }

    @Test
    public void walletPayIsSentOnceTheGestureCheckPasses() throws Exception {
        server = new SignedInServer() {
            @Override
            protected String data(String uri) {
                // Reports a gesture password as set, and the test then expects the gesture check
                // screen to be started.
                if (uri.contains("app/balance/hasGesturePassword")) {
                    return "{\"gestured\":1}";
                }
                // Verification answers with a seed; every other path gets null from this method.
                return uri.contains("app/balance/verifyGesturePassword") ? "{\"seed\":\"s2\"}" : null;
            }
        };
        server.signIn();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        PayInfo info = new PayInfo();
        info.setAmount(100L);
        OrderModel order = new OrderModel();
        order.setOrderNo("A1");
        info.setOrder(order);
        PayDispatcher.startOrderPayment(activity, info, null);
        SignedInServer.idle();

        // Alipay, then the wallet
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView channels = (RecyclerView) dialog.findViewById(R.id.pay_payment_item_list);
        // Selects the channel at index 1 of the list.
        channels.getChildAt(1).findViewById(R.id.pay_item).performClick();
        SignedInServer.idle();
        dialog.findViewById(R.id.pay_confirm_button).performClick();
        Intent check = null;
        // The gesture screen is started only after server replies are handled, so the test idles
        // up to 200 times and takes the first started activity.
        for (int i = 0; i < 200 && check == null; i++) {
            SignedInServer.idle();
            check = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(GestureVerifyActivity.class.getName(), check.getComponent().getClassName());
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class, check).setup().get();
        drawTopRow(lockView(verify.getWindow().getDecorView()));
        // Polls up to 200 rounds until the wallet pay path is among the requests.
        for (int i = 0; i < 200 && !server.requested("app/pay/payBillWithWallet"); i++) {
            SignedInServer.idle();
        }
        // The recorded request list is the failure message, so a failed check shows every request
        // that was sent.
        assertTrue(server.requests().toString(), server.requested("app/balance/verifyGesturePassword"));
        assertTrue(server.requests().toString(), server.requested("app/pay/payBillWithWallet"));
        // The order number set on the PayInfo above must appear in a request.
        assertTrue(server.requests().toString(), server.requested("orderNo=A1"));
        assertTrue(verify.isFinishing());
    }
}
