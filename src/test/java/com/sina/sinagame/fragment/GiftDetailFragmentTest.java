/*
 * Signs a user in through UserManager against a LocalServer, opens GiftDetailActivity for gift gf1
 * and waits for its detail. It then taps the get-code button and checks the request, the dialog,
 * the shown code and the button's label. The server answers each action by its URI, so one
 * instance serves the login, the detail and the code fetch. tearDown stops the server and logs out
 * so the signed-in user does not reach the next test.
 */
package com.sina.sinagame.fragment;

import static com.sina.sina973.LocalServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.Screens;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sina973.sharesdk.AuthorizeResultListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.activity.GiftDetailActivity;
import com.sina.sinagame.share.platforms.PlatformType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in user gets a gift's code from its detail: the get-code button asks for the code of
 * that gift, which then shows in a dialog and on the detail, and the button reads fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDetailFragmentTest {

    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
        UserManager.getInstance().logout();
    }


    /** Signs in with the phone, as the login screen does. */
    private static void signIn() throws InterruptedException {
        // A one-slot holder so the anonymous listener can hand its arguments back to this static
        // method.
        final Object[][] result = new Object[1][];
        UserManager.getInstance().login("13800000000", "1234", new AuthorizeResultListener() {
            @Override
            public void onAuthorizeResult(AuthorizeRequestModel requestModel, UserItem userItem,
                                          PlatformType platformType, String code, String desc) {
                result[0] = new Object[]{requestModel, userItem, platformType, code};
            }

            @Override
            public void onShareResult(String code, PlatformType platformType, String shareType, String desc) {
            }
        });
        // Polls until the authorize callback fills the slot, idling between checks. The share
        // callback is ignored, so a refused login leaves the slot empty and indexing it below
        // throws.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            idle(1);
        }
        // The callback alone does not sign in; handing its arguments to
        // finishBindingLoginTelephone makes the returned user, with guid u1, current.
        UserManager.getInstance().finishBindingLoginTelephone((AuthorizeRequestModel) result[0][0],
                (UserItem) result[0][1], (PlatformType) result[0][2], (String) result[0][3], "13800000000");
    }

    @Test
    public void getsTheGiftsCode() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Unmatched actions get an empty object, and every answer is wrapped with result
                // 200.
                String data = "{}";
                if (uri.contains("appLogin")) {
                    data = "{\"guid\":\"u1\",\"gtoken\":\"t1\",\"name\":\"player\"}";
                } else if (uri.contains("action=giftDetail")) {
                    data = "{\"giftId\":\"gf1\",\"gameId\":\"g1\",\"name\":\"Starter pack\",\"remainCardNum\":5,\"totalCardNum\":9,"
                            + "\"content\":[\"100 gold\",\"2 potions\"]}";
                } else if (uri.contains("action=fetchCard")) {
                    data = "{\"cardId\":\"c1\",\"redeemCode\":\"GIFT-1234\",\"activateUrl\":\"http://act.example/\"}";
                }
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
        signIn();
        assertTrue(UserManager.getInstance().isLogin());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftDetailActivity.class).putExtra("giftdetailid", "gf1");
        GiftDetailActivity activity = Robolectric.buildActivity(GiftDetailActivity.class, intent).setup().get();
        TextView button = (TextView) activity.findViewById(R.id.gift_detail_event);
        // Waits until the detail's name is on screen, so the detail has loaded before the button's
        // label is read.
        for (int i = 0; i < 200 && !Screens.shown(activity).contains("Starter pack"); i++) {
            idle(1);
        }
        // Before the tap the button offers to get a code.
        assertEquals("领号", button.getText().toString());

        button.performClick();
        // Polls until the fetchCard request reaches the server, then idles 20 more steps so its
        // answer can be shown.
        for (int i = 0; i < 200 && !server.requested("action=fetchCard"); i++) {
            idle(1);
        }
        idle(20);
        String request = server.requests().toString();
        // The request must name the gift from the intent, gf1, and the guid from the login answer,
        // u1.
        assertTrue(request, server.requested("action=fetchCard") && server.requested("giftIds=gf1") && server.requested("guid=u1"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String shown = Screens.shown(activity);
        // The redeem code and the activation address from the fetchCard answer must both appear,
        // with their labels, in the screen's text.
        assertTrue(shown, shown.contains("我的兑换码：GIFT-1234|") && shown.contains("激活地址：http://act.example/|"));
        // After the fetch the button reads as already taken.
        assertEquals("已领取", button.getText().toString());
    }
}
