/*
 * Runs three account screens under Robolectric against a LocalServer that gives every request the
 * same success reply with empty data. Tests act on views found by id and then wait on shared
 * state: the latest toast, or UserManager's login flag. tearDown stops the server and signs out
 * through UserListJobsTest.signOut, which also waits for the manager's background writes.
 */
package com.sina.sina973.account;

import static com.sina.sina973.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.BindingLoginTelephoneActivity;
import com.sina.sina973.activity.EditMyInfoActivity;
import com.sina.sina973.activity.LoginActivity;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Sign-in and profile jobs: WeChat sign-in ends, a bound phone finishes a third-party sign-in,
 * the region picker lists regions.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Every URI gets this result-200 reply, including the bindPhone request that the
                // binding test looks for.
                return "{\"result\":\"200\",\"message\":\"\",\"data\":{}}";
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        UserListJobsTest.signOut();
    }


    @Test
    public void wechatSignInEndsWithTheStandInsFailure() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.wechat_button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // The toast text is compared exactly, and the failed sign-in must leave nobody logged in.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void aBoundPhoneFinishesTheThirdPartySignIn() throws Exception {
        // The login screen is kept as a controller so that, after binding, the test can check it
        // was finished as well.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        AuthorizeRequestModel request = new AuthorizeRequestModel("http://x/", "app/user/appLogin");
        request.setUserid("wx-user");
        UserItem user = new UserItem();
        user.setGuid("g1");
        user.setGtoken("t1");
        user.setProtocol("Wechat");
        // The binding screen's extras, under request, return, platform and result, are built by
        // hand here rather than taken from a real third-party sign-in.
        Intent intent = new Intent(login.get(), BindingLoginTelephoneActivity.class);
        intent.putExtra("request", request);
        intent.putExtra("return", user);
        intent.putExtra("platform", UserManager.getRequestTypeByPlatform(
                com.sina.sinagame.share.platforms.PlatformType.Wechat));
        intent.putExtra("result", "200");
        BindingLoginTelephoneActivity bind = Robolectric.buildActivity(BindingLoginTelephoneActivity.class, intent)
                .setup().get();
        ((EditText) bind.findViewById(R.id.phone_edit)).setText("13800000000");
        ((EditText) bind.findViewById(R.id.code_edit)).setText("1234");
        bind.findViewById(R.id.submit_button).performClick();
        waitFor(() -> UserManager.getInstance().isLogin());

        assertTrue(server.requests().toString(), server.requested("bindPhone"));
        assertTrue(UserManager.getInstance().isLogin());
        // The current guid must be the g1 of the UserItem passed under return, so that item is the
        // one signed in.
        assertEquals("g1", UserManager.getInstance().getCurrentGuid());
        assertTrue(login.get().isFinishing());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void theRegionPickerListsRegions() throws Exception {
        EditMyInfoActivity activity = Robolectric.buildActivity(EditMyInfoActivity.class).setup().get();
        activity.findViewById(R.id.statement_row).performClick();
        // Running the main looper lets the click's dialog be shown before it is fetched as the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // the picker's confirm button takes the first province and city
        View ok = ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) ok).getChildAt(0).performClick();

        // The expected text is the first province and the first city, joined by one space.
        assertEquals("北京市 北京市", ((TextView) activity.findViewById(R.id.user_extra_text)).getText().toString());
    }
}
