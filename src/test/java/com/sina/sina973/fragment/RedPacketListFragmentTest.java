/*
 * Checks the red packets the user created against a LocalServer whose answer serves three packets,
 * ongoing, finish and timeout, when the uri contains "userRedEnvelopeList", and an empty data
 * object for any other uri. setUp builds a fresh server before each test and tearDown stops it
 * afterwards. openPacketList starts RedPacketICreatedActivity and polls the main looper until the
 * adapter holds the three data rows. Both tests then render rows straight from the adapter by
 * position, offset past the list's header views, so they depend on the served order.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.RedPacketICreatedActivity;
import com.sina.sina973.bussiness.share.ShareDialog2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The red packets I started: a running packet counts down, a finished one keeps its state, and a
 * packet's share button offers the share targets.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketListFragmentTest {

    /**
     * One server per test, created in setUp and stopped in tearDown.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // The order is relied on: data row 0 is ongoing, row 1 finish and row 2 timeout.
                // The ongoing packet's deadline lies two hours after its currenttime, so it still
                // has time left. The other two deadlines are already behind their currenttime.
                String data = uri.contains("userRedEnvelopeList")
                        ? "{\"list\":["
                        + "{\"absId\":\"r1\",\"abstitle\":\"Open my packet\",\"content\":\"Help me\",\"absImage\":\"http://127.0.0.1/p.png\",\"taskUrl\":\"http://127.0.0.1/r1\",\"price\":1000,\"status\":\"ongoing\",\"app\":{\"abstitle\":\"Star Quest\"},"
                        + "\"createtime\":\"2026-12-17 08:00:00\",\"currenttime\":\"2026-12-17 08:00:00\",\"effectdeadline\":\"2026-12-17 10:00:00\"},"
                        + "{\"absId\":\"r2\",\"price\":500,\"status\":\"finish\",\"app\":{\"abstitle\":\"Sea Run\"},"
                        + "\"createtime\":\"2026-12-16 08:00:00\",\"currenttime\":\"2026-12-17 08:00:00\",\"effectdeadline\":\"2026-12-16 10:00:00\"},"
                        + "{\"absId\":\"r3\",\"price\":800,\"status\":\"timeout\",\"app\":{\"abstitle\":\"Sky Dash\"},"
                        + "\"createtime\":\"2026-12-15 08:00:00\",\"currenttime\":\"2026-12-17 08:00:00\",\"effectdeadline\":\"2026-12-15 10:00:00\"}]}"
                        : "{}";
                // Every answer uses the same envelope with result "200", so a request other than
                // the list gets an empty data object instead of an error.
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
    }

    @After
    public void tearDown() {
        // Pairs with the server from setUp, so no server outlives its test.
        server.stop();
    }

    /** Opens the packets I created and waits until the three served packets are rows. */
    private static ListView openPacketList() throws InterruptedException {
        // Robolectric's setup() drives the activity through create, start and resume before the
        // list is looked up.
        RedPacketICreatedActivity activity = Robolectric.buildActivity(RedPacketICreatedActivity.class).setup().get();
        ListView list = null;
        // At most 200 rounds of 25 ms, about five seconds, each idling the main looper so posted
        // callbacks and answers get handled.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            // The view with id list_view is a PullToRefreshListView, and getRefreshableView gives
            // the inner ListView whose adapter counts header and footer views too.
            list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                    activity.findViewById(R.id.list_view)).getRefreshableView();
            // The i > 60 guard keeps polling for at least 61 rounds, about 1.5 s, even if rows are
            // already in. The count subtracts headers and footers, so an adapter count of 5 with
            // one header and one footer gives 3. If the loop runs out, the list is returned anyway
            // and the asserts fail.
            if (i > 60 && list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 3) {
                break;
            }
        }
        return list;
    }

    @Test
    public void packetsShowTheirStateAndShareButton() throws Exception {
        ListView list = openPacketList();
        // Positions below this belong to headers: first is the ongoing packet, first + 1 the
        // finished one and first + 2 the timed-out one.
        int first = list.getHeaderViewsCount();
        // A null convertView makes the adapter inflate a fresh row for each position.
        View running = list.getAdapter().getView(first, null, list);
        View finished = list.getAdapter().getView(first + 1, null, list);
        // The ongoing packet's left-time text must end with the expected suffix, and the finished
        // packet's left-time text must be empty.
        assertTrue(((TextView) running.findViewById(R.id.tv_left_time)).getText().toString().endsWith("后失效"));
        assertEquals("", ((TextView) finished.findViewById(R.id.tv_left_time)).getText().toString());
        TextView share = (TextView) running.findViewById(R.id.bt_action);
        assertEquals("邀好友拆红包", share.getText().toString());

        // The click must open a ShareDialog2; idling first lets any work posted by the click run
        // before the latest dialog is read.
        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRowReusedForARunningPacketLosesTheGreyOfAnExpiredOne() throws Exception {
        ListView list = openPacketList();
        int first = list.getHeaderViewsCount();
        // first + 2 is the timed-out packet, whose avatar is expected to carry a color filter.
        View row = list.getAdapter().getView(first + 2, null, list);
        ImageView avatar = (ImageView) row.findViewById(R.id.iv_avatar_one);
        assertNotNull(avatar.getColorFilter());

        // the expired packet's row is scrolled away and reused for the running one
        View reused = list.getAdapter().getView(first, row, list);
        // Handing the old row back as convertView makes the adapter rebind it for the ongoing
        // packet, and the filter must be cleared rather than left over from the expired packet.
        assertNull(((ImageView) reused.findViewById(R.id.iv_avatar_one)).getColorFilter());
    }
}
