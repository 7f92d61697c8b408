/*
 * Opens the web detail activity with an address and a title and checks both reach the page and the
 * title bar. callFromPage stands in for the page's script: it invokes the bridge object's send
 * method by reflection and then drains the main looper. The test checks that a handler call
 * carrying an address starts the common web activity with that address and leaves the current page
 * open. A call on the other handler finishes the activity.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sina.sina973.R;
import com.sina.sina973.activity.WebDetailNewActivity;
import com.sina.sina973.bussiness.web.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * The bridge page: its title shows, and a call of the page reaches the handler registered under
 * its name; a call with a page address opens it, one without closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /** What the page's script does for WebViewJavascriptBridge.callHandler(name, data). */
    private static void callFromPage(BridgeWebView page, String name, String data) throws Exception {
        // Gets the object the web view registered under "AndroidBridge", then calls its send(name,
        // data, "") by reflection. setAccessible lets the call go through even if that class is
        // not public.
        Object bridge = shadowOf(page).getJavascriptInterface("AndroidBridge");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, name, data, "");
        // Handlers run from the main looper, so it is drained before the caller checks their
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePagesCallsReachTheirHandlers() throws Exception {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:8973/n.html").putExtra("title", "活动");
        WebDetailNewActivity activity = Robolectric.buildActivity(WebDetailNewActivity.class, intent).setup().get();
        BridgeWebView page = (BridgeWebView) activity.findViewById(R.id.web_view);
        // The URL extra is what the web view loaded.
        assertEquals("http://127.0.0.1:8973/n.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("活动", ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString());

        // The data of this call is a page address, which should start the next page rather than
        // close this one.
        callFromPage(page, "jsBridge", "http://127.0.0.1:8973/next.html");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8973/next.html", next.getStringExtra("url"));
        assertFalse(activity.isFinishing());

        // The data here is not an address, and this handler closes the page.
        callFromPage(page, "js", "ignored");
        assertTrue(activity.isFinishing());
    }
}
