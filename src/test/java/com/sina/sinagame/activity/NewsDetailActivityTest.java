/*
 * Opens NewsDetailActivity with a news id and a channel id in its extras, against a LocalServer
 * that answers the newsInfo action with a title and HTML content. The test polls the screen's text
 * until the content appears. It then checks that the request carried the id from the extras and
 * that both the title and the content are shown.
 */
package com.sina.sinagame.activity;

import static com.sina.sina973.LocalServer.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.LocalServer;
import com.sina.sina973.activity.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older app's news detail: it asks the news api for the news its caller names and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Waits until the running environment has started, before the server and the activity are
        // created.
        waitFor(() -> RunningEnvironment.getInstance().isInitialized());
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Only the newsInfo action gets data; every other request succeeds with null data.
                return uri.contains("action=newsInfo")
                        ? "{\"result\":\"200\",\"message\":\"\",\"data\":{\"news_id\":\"n7\",\"title\":\"Patch notes\","
                                + "\"content\":\"<p>Two new maps</p>\"}}"
                        : "{\"result\":\"200\",\"message\":\"\",\"data\":null}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theNewsNamedByItsCallerIsAskedForAndShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("newsdetail_newsid", "n7").putExtra("newsdetail_channelid", "c1");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // Up to 200 polls of 25 ms each, about five seconds, idling the main looper so the answer
        // can reach the screen; the loop ends early once the content text shows.
        for (int i = 0; i < 200 && !Screens.shown(activity).contains("Two new maps"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // n7 comes from the newsdetail_newsid extra, so this ties the request to the caller's news
        // id.
        assertTrue(server.requested("newsApi.php?action=newsInfo&news_id=n7"));
        assertTrue(Screens.shown(activity).contains("Patch notes"));
        assertTrue(Screens.shown(activity).contains("Two new maps"));
    }
}
