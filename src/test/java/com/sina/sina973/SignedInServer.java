package com.sina.sina973;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sina.sina973.account.UserListJobsTest;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.AuthorizeResultListener;
import com.sina.sina973.sharesdk.SyncReason;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.share.platforms.PlatformType;

import java.io.IOException;

/**
 * A local server for the wallet's tests: it signs a user in by phone as the login screen does and
 * serves the account (balance 123.45 yuan, a complete withdrawal account) the user page asks for.
 * Other paths get answer(uri)'s data, or an empty object.
 */
public abstract class SignedInServer extends LocalServer {

    public SignedInServer() throws IOException {
        super();
    }

    /** The data of the engine's envelope for uri; null for an empty object. */
    protected abstract String data(String uri);

    @Override
    protected String answer(String uri) {
        String data;
        if (uri.contains("app/user/appLogin")) {
            data = "{\"guid\":\"g1\",\"gtoken\":\"t1\",\"name\":\"player\",\"deadline\":\"9999999999\"}";
        } else if (uri.contains("action=accountInfo") || uri.contains("user/getUserInfo")) {
            data = "{\"promotInCome\":123.45,\"payAccount\":\"pay@example.com\",\"payRealName\":\"Li\","
                    + "\"idnumber\":\"110101199001011234\",\"idReview\":1}";
        } else {
            data = data(uri);
        }
        return "{\"result\":\"200\",\"message\":\"\",\"data\":" + (data == null ? "{}" : data) + "}";
    }

    /** Signs 13800000000 in and loads the account, as the login screen and the user page do. */
    public void signIn() throws InterruptedException {
        final Object[][] result = new Object[1][];
        UserManager.getInstance().login("13800000000", "1234", new AuthorizeResultListener() {
            @Override
            public void onAuthorizeResult(AuthorizeRequestModel requestModel, UserItem userItem,
                                          PlatformType platformType, String code, String resultDesc) {
                result[0] = new Object[]{requestModel, userItem, platformType, code};
            }

            @Override
            public void onShareResult(String code, PlatformType platformType, String shareType, String desc) {
            }
        });
        for (int i = 0; i < 200 && result[0] == null; i++) {
            idle();
        }
        UserManager.getInstance().finishBindingLoginTelephone((AuthorizeRequestModel) result[0][0],
                (UserItem) result[0][1], (PlatformType) result[0][2], (String) result[0][3], "13800000000");
        for (int i = 0; i < 10; i++) {
            idle();
        }
        AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);
        for (int i = 0; i < 200 && "0.00".equals(UserManager.getInstance().getCurrentCash().getValue()); i++) {
            idle();
        }
    }

    /** Lets the app's requests and the main looper run a moment. */
    public static void idle() throws InterruptedException {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void stop() {
        super.stop();
        try {
            // Also lets the user's background store writes finish, so none signs the next test in.
            UserListJobsTest.signOut();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
