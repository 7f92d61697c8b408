/*
 * Runs three promotion screens against one local server that picks its reply by URI. The app
 * setting names a promoter page under the engine's server URL. The income-log detail gives one
 * promotion with no log rows, and the income-log list gives records p1 and p2. settle lets each
 * screen load by sleeping and advancing the main looper's clock. The tests open the second
 * record's detail, check an ended promotion's label and empty lists, and follow the join button to
 * the URL the promoter page's web view loads.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.engine.base.config.EngineConfig;
import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.JoinInPromoterActivity;
import com.sina.sina973.activity.PromoteGameListActivity;
import com.sina.sina973.activity.PromotionDetailActivity;
import com.sina.sina973.activity.PromotionListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Promotion: a promotion record opens its detail, and the join button of the promoted games opens
 * the promoter page the config names.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionScreensTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // The promoter page is built from the engine's own server URL, so the join test
                // can compare against the same expression. The detail's current time is 70 minutes
                // past its end time. incomeLogList is answered with a bare array rather than an
                // object.
                String data = uri.contains("app/setting") ? "{\"promotionUrl\":\"" + EngineConfig.getInstance().getServerUrl() + "promoter.html\"}"
                        : uri.contains("incomeLogDetailList") ? "{\"abstitle\":\"Chess\",\"promotStarttime\":\"2026-01-02 10:00:00\","
                        + "\"promotEndtime\":\"2026-03-01 11:00:00\",\"currenttime\":\"2026-03-01 12:10:00\",\"list\":[]}"
                        : uri.contains("incomeLogList") ? "[{\"absId\":\"p1\",\"abstitle\":\"Chess\",\"promotStarttime\":\"2026-01-02 10:00:00\"},"
                        + "{\"absId\":\"p2\",\"abstitle\":\"Go\",\"promotStarttime\":\"2026-02-03 10:00:00\"}]"
                        : "{}";
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each of 40 rounds sleeps 25 ms for background threads, then advances the looper clock by 50
     * ms so delayed posts run too. That comes to about one second of real time and two seconds of
     * looper time.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void aPromotionRecordOpensItsDetail() throws Exception {
        PromotionListActivity activity = Robolectric.buildActivity(PromotionListActivity.class).setup().get();
        settle();
        ListView records = (ListView) activity.findViewById(R.id.promotion_list);
        // Both records, p1 and p2, are rows.
        assertEquals(2, records.getCount());

        // Clicks position 1 with id 1, the second record, so the detail must carry p2 under absid.
        records.performItemClick(records.getChildAt(1), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromotionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p2", detail.getStringExtra("absid"));
    }

    @Test
    public void aDetailEndedAtNoonWithNoLogShowsEndedAndAnEmptyLog() throws Exception {
        // The server answers every detail request the same way, whatever absid is sent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionDetailActivity.class).putExtra("absid", "p1");
        PromotionDetailActivity activity = Robolectric.buildActivity(PromotionDetailActivity.class, intent).setup().get();
        settle();
        // ended at 11:00, the server's clock says 12:10 the same day
        assertEquals("推广已结束", ((TextView) activity.findViewById(R.id.start_time_view)).getText().toString());
        // an empty log still binds both lists, with no rows
        assertEquals(0, ((ListView) activity.findViewById(R.id.head_list_view)).getAdapter().getCount());
        // The rest list is also bound, and also has no rows.
        assertEquals(0, ((ListView) activity.findViewById(R.id.rest_list_view)).getAdapter().getCount());
    }

    @Test
    public void theJoinButtonOpensTheConfiguredPromoterPage() throws Exception {
        PromoteGameListActivity games = Robolectric.buildActivity(PromoteGameListActivity.class).setup().get();
        settle();
        // The started intent is handed unchanged to JoinInPromoterActivity, so the page gets every
        // extra the button set.
        games.findViewById(R.id.tv_goto_join).performClick();
        Intent join = shadowOf(games).getNextStartedActivity();

        JoinInPromoterActivity page = Robolectric.buildActivity(JoinInPromoterActivity.class, join).setup().get();
        settle();
        // The webView field of the BaseWebFragment in the container; its shadow reports the last
        // URL loaded.
        WebView web = ((BaseWebFragment) page.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container)).webView;
        // The expected URL is the promotionUrl that the app-setting reply carried.
        assertEquals(EngineConfig.getInstance().getServerUrl() + "promoter.html", shadowOf(web).getLastLoadedUrl());
    }
}
