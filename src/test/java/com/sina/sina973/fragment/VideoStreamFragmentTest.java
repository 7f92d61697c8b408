/*
 * Hosts the video stream fragment in a bare activity and checks its player with Robolectric's
 * shadow media player. setUp waits for the app environment and registers media info for the files
 * the test plays. It also starts a server whose video-list reply holds three videos per page,
 * chosen by the page parameter. One test loads a second page while the first video plays and then
 * taps the current item. The other checks that the player object made with the view is the one
 * that ends up playing.
 */
package com.sina.sina973.fragment;

import static com.sina.sina973.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.LocalServer;
import com.sina.sina973.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * The video tab's stream: the first video plays by itself, keeps playing while the next page is
 * loaded into the list, and a tap on its page pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoStreamFragmentTest {

    private LocalServer server;

    /**
     * Builds three entries per page whose ids, labels and file names come from page and index. For
     * example, page 2 gives v21, v22 and v23 at /sdcard/v21.mp4 and so on.
     */
    private static String page(int page) {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            String id = "v" + page + i;
            list.append(i > 1 ? "," : "").append("{\"absId\":\"").append(id).append("\",\"label\":\"")
                    .append(id).append("\",\"video_url\":\"/sdcard/").append(id).append(".mp4\"}");
        }
        return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"list\":[" + list + "]}}";
    }

    @Before
    public void setUp() throws Exception {
        // Nothing is set up until the app's RunningEnvironment reports it is initialized.
        waitFor(() -> RunningEnvironment.getInstance().isInitialized());
        // Each listed path is given a 60000 ms duration and zero preparation delay, so the shadow
        // player can prepare and play it.
        for (String id : new String[] {"v11", "v12", "v13", "v21"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/" + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Any request naming page=2 gets the second page; every other video-list request
                // gets the first.
                if (uri.contains("getRecVideoList")) {
                    return page(uri.contains("page=2") ? 2 : 1);
                }
                return "{\"result\":\"200\",\"message\":\"\",\"data\":null}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }


    @Test
    public void theVideoPlaysOnAcrossAPageLoadAndATapPausesIt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final VideoStreamFragment fragment = new VideoStreamFragment();
        // commitNow attaches the fragment and makes its view before returning.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.player != null && fragment.player.isPlaying());
        assertTrue(fragment.player.isPlaying());

        // the next page is loaded into the list (as on reaching the second-to-last video)
        fragment.requestPage(true);
        // Six items: the first page's three plus the second page's three.
        waitFor(() -> fragment.videoItems.size() == 6);
        assertEquals(6, fragment.videoItems.size());
        assertTrue("the video plays on", fragment.player.isPlaying());

        fragment.adapter.findItemView(fragment.currentItem).performClick();
        // The looper is drained so work posted by the click runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.player.isPlaying());
        assertEquals(View.VISIBLE, fragment.adapter.findItemView(fragment.currentItem)
                .findViewById(R.id.iv_play_toggle).getVisibility());
    }

    @Test
    public void theFirstVideoPlaysInThePlayerMadeWithTheView() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final VideoStreamFragment fragment = new VideoStreamFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Read right after commit, before any video loads, to compare with the player that later
        // plays.
        GiraffePlayer madeWithTheView = fragment.player;

        waitFor(() -> fragment.player != null && fragment.player.isPlaying());
        // no second player is made (and the first left unreleased) for the first loaded video
        assertSame(madeWithTheView, fragment.player);
    }
}
