/*
 * Hosts the all-tags fragment in a plain activity backed by a local server. It checks which tag
 * the first game request names and which games are shown after a tag switch. The server answers
 * tag-list requests with two tags and game-list requests with one game whose id depends on the tag
 * id in the URL, so the listed game shows which tag was last asked for. waitFor ties each step to
 * the number of game-list requests seen so far.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.EngineInitializer;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.LocalServer;
import com.sina.sina973.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The all-tags page: the tag named by the "tagId" extra is selected first and its games are listed;
 * picking another tag lists that tag's games instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllGameTagFragmentTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Order: running environment, then engine, then releasing the app context holder, all on
        // the test application before any request is made.
        new RunningEnvironment(null, null).onCreate(RuntimeEnvironment.getApplication());
        EngineInitializer.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().release();
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Worked case: a request with tag_id=t2 gets a list holding p1, any other game
                // request gets r1, and tagsList gets t1 RPG and t2 Puzzle.
                String data = uri.contains("tagsList")
                        ? "[{\"id\":\"t1\",\"value\":\"RPG\"},{\"id\":\"t2\",\"value\":\"Puzzle\"}]"
                        : "{\"list\":[{\"absId\":\"" + (uri.contains("tag_id=t2") ? "p1" : "r1") + "\",\"abstitle\":\"A game\"}]}";
                return "{\"result\":\"200\",\"message\":\"ok\",\"data\":" + data + "}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The game list requests made so far (other pages of the app may ask the server too). */
    private List<String> gameRequests() {
        List<String> games = new ArrayList<String>();
        for (String request : server.requests()) {
            // Only tagsGameList requests are kept, so tag-list or other calls made by the page
            // don't shift the indexes the test reads.
            if (request.contains("app/game/tagsGameList")) {
                games.add(request);
            }
        }
        return games;
    }

    /**
     * Polls up to 200 rounds of 25 ms until at least the given number of game requests has
     * arrived; it does not fail by itself if they never come.
     */
    private void waitFor(int gameRequestCount) throws InterruptedException {
        for (int i = 0; i < 200 && gameRequests().size() < gameRequestCount; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ten more idle rounds give the answer time to be parsed and the list updated before the
        // test reads the adapter.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theNamedTagIsShownFirstAndAnotherTagReplacesItsGames() throws Exception {
        // The tagId extra t2 names the tag the fragment should request first; type is passed as an
        // empty string.
        Intent intent = new Intent().putExtra("tagId", "t2").putExtra("type", "");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        activity.setTheme(R.style.AppTheme);
        SoLoader.setInTestMode();
        Fresco.initialize(activity);
        AllGameTagFragment fragment = new AllGameTagFragment();
        // commitNow attaches the fragment synchronously, so its first request can be waited for
        // right away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(1);

        assertTrue(gameRequests().get(0), gameRequests().get(0).contains("tag_id=t2"));
        // The game list is taken as the second child of the fragment's root view, which depends on
        // the fragment's layout order.
        ListView games = ((PullToRefreshListView) ((ViewGroup) fragment.getView()).getChildAt(1)).getRefreshableView();
        // The one game in the t2 answer gives one adapter row.
        assertEquals(1, games.getAdapter().getCount());

        com.sina.sina973.returnmodel.GameTag first = new com.sina.sina973.returnmodel.GameTag();
        first.setId("t1");
        // Selecting t1 through onTagSelected should send a second game request and replace the
        // list's contents.
        fragment.onTagSelected(first);
        waitFor(2);
        assertTrue(gameRequests().get(1), gameRequests().get(1).contains("tag_id=t1"));
        // The first row now holding r1 shows the t1 answer took the place of the t2 answer's p1.
        assertEquals("r1", ((com.sina.sina973.returnmodel.MaoZhuaGameDetailModel) games.getAdapter().getItem(0)).getAbsId());
    }
}
