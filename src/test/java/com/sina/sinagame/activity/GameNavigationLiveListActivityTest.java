/*
 * Runs GameNavigationLiveListActivity against a LocalServer that answers the list request with
 * three rows and the detail request for t2 with one playable video. Each test opens the list as a
 * game's label does, waits until the wanted row is drawn, taps it and inspects the intent the
 * activity starts. The first test also builds the player from that intent, waits until it plays,
 * and then uses the title bar's back control.
 */
package com.sina.sinagame.activity;

import static com.sina.sina973.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sinagame.video.SinaGameVideoActivity;
import com.sina.sinagame.video.VideoContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

/**
 * A game's live list: its rows show, a tapped row opens the player, which plays its video by
 * itself, and the back control closes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GameNavigationLiveListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Waits for the app's running environment to finish starting before any activity is built.
        waitFor(() -> RunningEnvironment.getInstance().isInitialized());
        // Registers the replay's file with Robolectric's media player shadow, with a 60000 ms
        // length and no preparation delay, so a player can prepare and play it without real media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/t2.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Detail of the t2 replay: not live, with one video whose url is the file
                // registered above.
                if (uri.contains("tvid=t2")) {
                    return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"tvid\":\"t2\",\"islive\":\"0\","
                            + "\"videoList\":[{\"type\":61000,\"url\":\"/sdcard/t2.mp4\",\"title\":\"replay\"}]}}";
                }
                // The list: t1 is live with an anchor, t2 is a replay with an anchor and a length
                // of 95, and t3 is a replay with no anchor object at all.
                if (uri.contains("action=videoList")) {
                    return "{\"result\":\"200\",\"message\":\"\",\"data\":["
                            + "{\"tvid\":\"t1\",\"title\":\"live one\",\"viewCount\":12,\"islive\":true,\"showtype\":0,"
                            + "\"image\":\"a.png\",\"anchor\":{\"nickname\":\"anchor a\"}},"
                            + "{\"tvid\":\"t2\",\"title\":\"replay\",\"viewCount\":5,\"videoLength\":95,\"showtype\":1,"
                            + "\"image\":\"b.png\",\"anchor\":{\"nickname\":\"anchor b\"}},"
                            + "{\"tvid\":\"t3\",\"title\":\"no anchor\",\"viewCount\":1,\"showtype\":1,\"image\":\"c.png\"}]}";
                }
                // Any other request succeeds with null data.
                return "{\"result\":\"200\",\"message\":\"\",\"data\":null}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }


    @Test
    public void rowsShowAndATappedRowPlaysItsVideo() throws Exception {
        // as a game's label opens it: the game's live list
        Intent open = new Intent().putExtra("gameid", "g1").putExtra("gameName", "game one");
        GameNavigationLiveListActivity activity = Robolectric.buildActivity(GameNavigationLiveListActivity.class,
                open.setClass(RuntimeEnvironment.getApplication(), GameNavigationLiveListActivity.class)).setup().visible().get();
        final ListView list = (ListView) activity.findViewById(R.id.live_item_list)
                .findViewById(android.R.id.list);
        // A row can only be tapped once it is drawn, so this waits until the list holds more
        // children than its headers plus one.
        waitFor(() -> list.getChildCount() > list.getHeaderViewsCount() + 1);
        // Data rows follow the headers, so headers plus 1 is the second data row, t2.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getChildAt(row), row, 1);

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(SinaGameVideoActivity.class.getName(), play.getComponent().getClassName());
        // The tapped row's tvid travels to the player inside the parcelable videocontent extra.
        assertEquals("t2", ((VideoContent) play.getParcelableExtra("videocontent")).getTvid());
        final SinaGameVideoActivity player = Robolectric.buildActivity(SinaGameVideoActivity.class, play).setup().get();
        // Nothing here starts playback, so the player has to start it by itself; waitFor polls
        // until its fragment reports playing.
        waitFor(() -> player.mFragment.isPlaying());
        assertTrue(player.mFragment.isPlaying());

        // the title bar's back control shows and closes the list
        View back = activity.findViewById(R.id.title_turn_return);
        // A positive height shows the control was laid out, which relies on the visible() step
        // when the activity was built.
        assertTrue(back.getHeight() > 0);
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTappedRowWithoutAnAnchorOpensThePlayer() throws Exception {
        Intent open = new Intent().putExtra("gameid", "g1").putExtra("gameName", "game one");
        GameNavigationLiveListActivity activity = Robolectric.buildActivity(GameNavigationLiveListActivity.class,
                open.setClass(RuntimeEnvironment.getApplication(), GameNavigationLiveListActivity.class)).setup().visible().get();
        final ListView list = (ListView) activity.findViewById(R.id.live_item_list)
                .findViewById(android.R.id.list);
        // Same wait, one row further, so the third data row, t3, is drawn.
        waitFor(() -> list.getChildCount() > list.getHeaderViewsCount() + 2);
        int row = list.getHeaderViewsCount() + 2;
        // t3 is the row with no anchor; tapping it must still start the player with t3's tvid.
        list.performItemClick(list.getChildAt(row), row, 2);

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(SinaGameVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("t3", ((VideoContent) play.getParcelableExtra("videocontent")).getTvid());
    }
}
