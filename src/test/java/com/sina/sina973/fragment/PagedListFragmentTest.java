/*
 * Hosts a PagedListFragment sorted by reserve_count in a plain FragmentActivity under a bare
 * Application, so setUp starts the running environment and the engine by hand. The local server
 * answers every URI with the same two games, g1 then g2. The test waits for two rows, then checks
 * the request path and sort and that paging moved on. It also checks that the cached page alone
 * returns both items.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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


/**
 * A tab of the home page's new-game sort page: it asks for the games in its own order, shows them,
 * moves its paging on and keeps the page for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagedListFragmentTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // @Config swaps in a plain Application, so the running environment and the engine are
        // started here before any fragment is built.
        new RunningEnvironment(null, null).onCreate(RuntimeEnvironment.getApplication());
        EngineInitializer.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().release();
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Every URI gets this same reply, so the last id received is g2.
                return "{\"result\":\"200\",\"message\":\"ok\",\"data\":{\"list\":["
                        + "{\"absId\":\"g1\",\"abstitle\":\"Game One\"},"
                        + "{\"absId\":\"g2\",\"abstitle\":\"Game Two\"}]}}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gamesLoadInTheTabsOrderAndAreKept() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Sets the app theme before the fragment inflates its views.
        activity.setTheme(R.style.AppTheme);
        // SoLoader's test mode lets Fresco.initialize run under Robolectric before the list binds
        // image views.
        SoLoader.setInTestMode();
        Fresco.initialize(activity);
        PagedListFragment fragment = new PagedListFragment("reserve_count");
        // commitNow attaches the fragment at once, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The pull-to-refresh list is the first child of the fragment's root view.
        ListView list = ((PullToRefreshListView) ((ViewGroup) fragment.getView()).getChildAt(0)).getRefreshableView();
        // Polls at most 200 times, 25 ms apart, until both games are bound.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, list.getAdapter().getCount());
        assertTrue(server.requests().toString(), server.requested("app/game/filterGameList"));
        assertTrue(server.requests().toString(), server.requested("sort=reserve_count"));
        // After one page of two games, paging reads page 2 and maxId g2, the id of the last game
        // received.
        assertEquals(2, fragment.page);
        assertEquals("g2", fragment.maxId);
        // the page was kept: the cache alone gives it back
        fragment.page = 1;
        assertEquals(2, fragment.loadCachedItems().size());
    }
}
