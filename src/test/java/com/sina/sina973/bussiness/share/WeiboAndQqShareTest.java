/*
 * Covers three share paths under Robolectric. The Weibo test shares from SharingScreen, which
 * keeps the intent delivered to onNewIntent, and hands that intent to WeiboShareHelper to get the
 * failure toast. The QQ test installs a plain ShareCallback and reads the latest toast. The video
 * test starts a JDK HttpServer on a free local port that answers 404 to every path, then waits for
 * the failed-download dialog's message.
 */
package com.sina.sina973.bussiness.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.sharesdk.SinaWeiboShareMediaModel;

import com.sina.sina973.sharesdk.WeiboShareHelper;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.sharesdk.ShareCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

/**
 * A Weibo share reaches the Weibo stand-in, whose answer comes back to the sharing screen as the
 * client's result intent; a QQ share's failure is told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboAndQqShareTest {

    /** A sharing screen that hands a returned intent to the Weibo helper, as the client expects. */
    public static class SharingScreen extends Activity {
        /**
         * Stays null until onNewIntent runs; the Weibo test asserts that it was set.
         */
        Intent returned;

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            // Kept so the test can pass it to the helper itself.
            returned = intent;
        }
    }

    /**
     * Builds a model with the given method and the fixed title, content and web url that both
     * share tests use.
     */
    private static ShareSelectModel page(ShareMethod method) {
        ShareSelectModel model = new ShareSelectModel();
        model.setMethod(method);
        model.setTitle("title");
        model.setContent("content");
        model.setWeb_url("http://127.0.0.1/page");
        return model;
    }

    @Test
    public void weiboShareGetsTheStandInsFailureBack() {
        SharingScreen activity = Robolectric.buildActivity(SharingScreen.class).setup().get();

        new ShareDispatcher(activity).onShareSelected(page(ShareMethod.SinaWeibo));
        ShadowLooper.idleMainLooper();

        assertNotNull(activity.returned);
        // Handling the returned intent shows the failure toast checked next.
        new WeiboShareHelper(activity).handleIntent(activity.returned);
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqShareFailureIsTold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Replaces whatever listener an earlier test left on the singleton with a plain
        // ShareCallback.
        ShareCallbackHolder.getInstance().setListener(new ShareCallback());

        new ShareDispatcher(activity).onShareSelected(page(ShareMethod.QQ));
        ShadowLooper.idleMainLooper();

        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoTheServerRefusesEndsInTheFailedDownloadPrompt() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the video url; backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 404 with a length of -1, which means no body, so the video download
        // fails.
        server.createContext("/", exchange -> { exchange.sendResponseHeaders(404, -1); exchange.close(); });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SinaWeiboShareMediaModel model = new SinaWeiboShareMediaModel();
            model.setVideoNetPath("http://127.0.0.1:" + server.getAddress().getPort() + "/v/clip.mp4");
            new WeiboShareHelper(activity).downloadVideo(model);
            String failed = "网络不稳定，下载失败\n是否继续下载？";
            // waitFor repeats the check until the latest dialog's message shows the failure prompt
            // text.
            LocalServer.waitFor(() -> failed.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
            assertEquals(failed, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        } finally {
            // Runs in finally, so the server stops and frees its port even when an assertion
            // fails; 0 means no delay before stopping.
            server.stop(0);
        }
    }
}
