/*
 * Drives UserManager's phone login against a LocalServer whose every answer is the test's answer
 * field, and records each listener callback as an Object[] in results. The login helper starts a
 * login and pumps the main looper until a callback lands, and tests then read results.get(0). A
 * login callback by itself leaves the user signed out: only finishBindingLoginTelephone makes the
 * returned user current. tearDown stops the server and logs out, because UserManager is a shared
 * singleton that would otherwise carry a signed-in user into the next test.
 */
package com.sina.sina973.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sina.sina973.LocalServer;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sinagame.share.platforms.PlatformType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private LocalServer server;

    /**
     * Body returned for every request, whatever its URI; each test sets it before logging in, and
     * the anonymous server reads it on each call.
     */
    private String answer;

    /**
     * One entry per callback, laid out so index 3 holds the result code on both paths: 200 on
     * success, 4001 on refusal.
     */
    private final List<Object[]> results = new ArrayList<Object[]>();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                return answer;
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
        UserManager.getInstance().logout();
    }

    private void login(String phone, String code) throws InterruptedException {
        UserManager.getInstance().login(phone, code, new AuthorizeResultListener() {
            @Override
            public void onAuthorizeResult(AuthorizeRequestModel requestModel, UserItem userItem,
                                          PlatformType platformType, String result, String resultDesc) {
                // Keeps all five arguments so a test can hand them back unchanged to
                // finishBindingLoginTelephone.
                results.add(new Object[]{requestModel, userItem, platformType, result, resultDesc});
            }

            @Override
            public void onShareResult(String result, PlatformType platformType, String shareType, String desc) {
                // a failed login comes here: user id, platform, result code, message
                results.add(new Object[]{result, null, platformType, shareType, desc});
            }
        });
        // Polls at most 200 times at 25 ms each, so a login gets about five seconds. Idling the
        // main looper runs callbacks posted there; without it results would stay empty. If no
        // callback arrives the loop just ends, and the test fails on results.get(0).
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String loginRequest() {
        // Scans the recorded requests in order and returns the first one for the login path. When
        // none matches it returns an empty string, so the caller's contains check fails with the
        // request list as its message.
        for (String request : server.requests()) {
            if (request.contains("app/user/appLogin")) {
                return request;
            }
        }
        return "";
    }

    @Test
    public void phoneLoginAsksTheServerAndStoresTheReturnedUser() throws Exception {
        answer = "{\"result\":\"200\",\"message\":\"ok\",\"data\":{\"guid\":\"g1\",\"gtoken\":\"t1\",\"name\":\"player\"}}";
        assertFalse(UserManager.getInstance().isLogin());

        login("13800000000", "1234");

        assertTrue(server.requests().toString(), loginRequest().contains("13800000000"));
        Object[] r = results.get(0);
        UserItem user = (UserItem) r[1];
        assertEquals("200", r[3]);
        assertEquals(PlatformType.MobileCom, user.getCurrentLoginPlatform());
        // Still signed out here: the server's answer reached the listener but did not make the
        // user current.
        assertFalse(UserManager.getInstance().isLogin());

        // the login screen hands the result back, which makes it the current user
        UserManager.getInstance().finishBindingLoginTelephone((AuthorizeRequestModel) r[0], user,
                (PlatformType) r[2], (String) r[3], "13800000000");
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("g1", UserManager.getInstance().getCurrentGuid());
        assertEquals("t1", UserManager.getInstance().getCurrentGtoken());
    }

    @Test
    public void signingOutRightAfterSigningInLeavesNoUserForTheNextStart() throws Exception {
        // the store's writes wait on the background thread, as they do when it is busy
        java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
        // Occupies the background executor until busy is counted down, so work the login and
        // logout below queue on it cannot run early.
        UserManager.getInstance().backgroundExecutor.submit(() -> {
            busy.await();
            return null;
        });
        AuthorizeRequestModel request = new AuthorizeRequestModel("http://x/", "app/user/appLogin");
        request.setUserid("13800000000");
        UserItem user = new UserItem();
        user.setGuid("g2");
        user.setGtoken("t2");
        user.setProtocol(PlatformType.MobileCom.name());
        UserManager.getInstance().finishBindingLoginTelephone(request, user, PlatformType.MobileCom, "200", "13800000000");
        UserManager.getInstance().logout();
        busy.countDown();
        // Waiting on an empty task submitted after the release gives the queued writes their
        // chance to run before the store is read back.
        UserManager.getInstance().backgroundExecutor.submit(() -> { }).get();

        // the next start reads the stored user
        UserManager.getInstance().onLoadDB();

        // The logout came after the login, so reloading the store must find no signed-in user.
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void refusedLoginLeavesTheUserSignedOut() throws Exception {
        answer = "{\"result\":\"4001\",\"message\":\"wrong code\",\"data\":{}}";

        login("13800000000", "0000");

        // For a refused login, index 0 is the phone number passed in, as onShareResult stores it.
        assertEquals("13800000000", results.get(0)[0]);
        assertEquals("4001", results.get(0)[3]);
        assertEquals("wrong code", results.get(0)[4]);
        assertFalse(UserManager.getInstance().isLogin());
    }
}
