/*
 * Opens PromoteGameListActivity against a local server that lists two promoted games for
 * getPromoteGameList and answers anything else with empty data. Only g1 has a red-packet task. The
 * test waits for both rows, then clicks the first row's action, which must read 红包推广. It reaches
 * the share dialog through the shareDialog field of PromoteGameListFragment. The last grid item
 * must be 发起拆红包, and clicking it while signed out must show the sign-in prompt.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.PromoteGameListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The promoted games: a game with a red-packet task offers to start a red packet in its share
 * panel, and that choice reaches the red-packet handler (signed out: it asks to sign in first).
 */
@RunWith(RobolectricTestRunner.class)
public class PromoteGameListFragmentTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // g1 carries the red-packet task r1 with price 300, plus an image and a share URL.
                // g2 has neither, so only g1's row is expected to offer the red packet.
                String data = uri.contains("getPromoteGameList")
                        ? "{\"list\":[{\"absId\":\"g1\",\"abstitle\":\"Star Quest\",\"absImage\":\"http://127.0.0.1/g1.png\",\"description\":\"A space game\",\"shareUrl\":\"http://127.0.0.1/g1\",\"promot\":1,\"redPacketTask\":{\"absId\":\"r1\",\"price\":300}},"
                        + "{\"absId\":\"g2\",\"abstitle\":\"Sea Run\",\"promot\":1}]}"
                        : "{}";
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void redPacketGameOffersTheGiftShare() throws Exception {
        PromoteGameListActivity activity = Robolectric.buildActivity(PromoteGameListActivity.class).setup().get();
        ListView list = null;
        // Polls at most 200 times, 25 ms apart, looking the list up again each round. It stops
        // once two rows sit between the header and footer views.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) activity.findViewById(R.id.lv_game)).getRefreshableView();
            if (list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 2) {
                break;
            }
        }
        // The first row after the headers is g1, the game with the task.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TextView action = (TextView) row.findViewById(R.id.tv_detail);
        assertEquals("红包推广", action.getText().toString());
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PromoteGameListFragment fragment = null;
        // Scans the activity's fragments and keeps the last PromoteGameListFragment found.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PromoteGameListFragment) {
                fragment = (PromoteGameListFragment) f;
            }
        }
        GridView grid = (GridView) fragment.shareDialog.findViewById(R.id.share_grid);
        // The red-packet item is taken to be the grid's last item.
        int last = grid.getAdapter().getCount() - 1;
        View gift = grid.getAdapter().getView(last, null, grid);
        assertEquals("发起拆红包", ((TextView) gift.findViewById(R.id.share_item_label)).getText().toString());
        gift.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Signed out, the gift click ends in a dialog, read here as the newest dialog shown.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("该游戏处于推广阶段，登录后才可发起拆红包",
                ((TextView) prompt.findViewById(R.id.message)).getText().toString());
    }
}
