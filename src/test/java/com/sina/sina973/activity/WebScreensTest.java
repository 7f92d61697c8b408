/*
 * Starts each web screen with Robolectric from an intent built by the start helper. It then checks
 * the shown title through text and the URL handed to the WebView through loaded. Each test ends by
 * clicking that screen's own close control, whose id differs from screen to screen, and asserting
 * that the activity is finishing.
 */
package com.sina.sina973.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.constant.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web screens as their callers open them: each shows its page and title, and its title bar's
 * back or close control closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * Nothing serves this address here; the tests only compare it with the URL that the shadow
     * WebView records as last loaded.
     */
    private static final String PAGE = "http://127.0.0.1:8973/page.html";

    /**
     * Takes extras as key, value pairs. For url, PAGE, title, t the loop puts url at i = 0 and
     * title at i = 2. A trailing key with no value is dropped: for three strings, i = 2 fails i +
     * 1 < 3.
     */
    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the URL recorded by the shadow of the web_view WebView, so this helper only works on
     * screens that use that id.
     */
    private static String loaded(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void browserPageShowsItsTitleMenuAndBack() {
        WebBrowserActivity activity = start(WebBrowserActivity.class, "url", PAGE, "title", "活动");
        assertEquals("活动", text(activity, R.id.title_text_view));
        activity.findViewById(R.id.menu_button).performClick();
        // The popup comes from the application's shadow. Checking non-null first makes a missing
        // popup fail as an assertion, not as a NullPointerException on the next line.
        assertNotNull(shadowOf(activity.getApplication()).getLatestPopupWindow());
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        activity.findViewById(R.id.title_back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailPageShowsItsTitleAndBackCloses() {
        WebDetailActivity activity = start(WebDetailActivity.class, "url", PAGE, "title", "详情");
        assertEquals("详情", text(activity, R.id.title_text_view));
        activity.findViewById(R.id.title_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void commonPageLoadsAndCloses() {
        CommonWebActivity activity = start(CommonWebActivity.class, "url", PAGE);
        assertEquals(PAGE, loaded(activity));
        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userProtocolLoadsTheAgreementAndBackCloses() {
        UserProtocalActivity activity = start(UserProtocalActivity.class);
        // Started without extras, this screen builds its own address from ApiConstants.serverUrl.
        assertEquals(ApiConstants.serverUrl + "user_protocol.html", loaded(activity));
        assertEquals("用户协议", text(activity, R.id.title_text_view));
        activity.findViewById(R.id.title_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extensionProtocolShowsItsTitleAndCloses() {
        WebExtensionProtocolActivity activity = start(WebExtensionProtocolActivity.class, "url", PAGE);
        assertEquals(PAGE, loaded(activity));
        // Only the url extra is passed, so this title comes from the screen itself.
        assertEquals("推广协议", text(activity, R.id.tvTitle));
        activity.findViewById(R.id.ibFirstIcon).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountReviewingShowsItsTitleAndCloses() {
        WithDrawAccountReviewingActivity activity = start(WithDrawAccountReviewingActivity.class);
        assertEquals("提现账号及个人认证", text(activity, R.id.tvTitle));
        activity.findViewById(R.id.ibFirstIcon).performClick();
        assertTrue(activity.isFinishing());
    }
}
