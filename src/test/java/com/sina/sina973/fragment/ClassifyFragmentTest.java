/*
 * Runs ClassifyFragment against a LocalServer that gives every request the same two-game list, and
 * waits on the main looper until the list shows both rows. It then checks the list request's
 * param, the trial button's visibility per game, and that a fresh fragment can read the page back
 * from the local cache. setUp prepares the app environment and engine before each test. tearDown
 * stops the server so the next test can start its own.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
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
 * The home page's trial-play tab: the cached page shows first, the network page then replaces it
 * and is kept for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassifyFragmentTest {

    /**
     * Created in setUp and stopped in tearDown; its answer ignores the URI, so the list request
     * and any other request get the same envelope.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The running environment and the engine are set up on the Robolectric application before
        // any fragment is built; the context holder's release is called after both.
        new RunningEnvironment(null, null).onCreate(RuntimeEnvironment.getApplication());
        EngineInitializer.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().release();
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Result "200" with data.list holding g1, which has canTestPlay true, and g2,
                // which lacks the field; the visibility checks below rest on that difference.
                return "{\"result\":\"200\",\"message\":\"ok\",\"data\":{\"list\":["
                        + "{\"absId\":\"g1\",\"abstitle\":\"Game One\",\"canTestPlay\":true},"
                        + "{\"absId\":\"g2\",\"abstitle\":\"Game Two\"}]}}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ListView show(ClassifyFragment fragment) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // Test mode is switched on before Fresco.initialize so that Fresco's start does not try to
        // load native libraries under Robolectric.
        SoLoader.setInTestMode();
        Fresco.initialize(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment's root view's first child is the pull-to-refresh wrapper, and its
        // refreshable view is the ListView whose adapter is read.
        ListView list = ((PullToRefreshListView) ((android.view.ViewGroup) fragment.getView()).getChildAt(0)).getRefreshableView();
        // Polls at most 200 times with 25 ms sleeps, about 5 seconds, idling the main looper each
        // round so results posted from the network thread reach the adapter. It stops once two
        // rows are there; if time runs out, the count assertion fails.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void trialGamesLoadFromTheNetworkAndStayCached() throws Exception {
        ClassifyFragment fragment = new ClassifyFragment();
        ListView list = show(fragment);

        assertEquals(2, list.getAdapter().getCount());
        String listRequest = "";
        // Keeps the last request containing the list path; if none matches, listRequest stays
        // empty and the assertion fails with that empty message.
        for (String request : server.requests()) {
            if (request.contains("app/find/findGameList")) {
                listRequest = request;
            }
        }
        assertTrue(listRequest, listRequest.contains("param=swmk"));
        // only the game that can be tried shows the trial button
        View first = list.getAdapter().getView(0, null, list);
        // getView gets no recycled view, so each row is inflated fresh from its own item.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_price).getVisibility());
        // g2 has no canTestPlay, so its tv_price is GONE rather than merely invisible.
        assertEquals(View.GONE, second.findViewById(R.id.tv_price).getVisibility());

        // the page was kept: the cache alone gives it back
        assertEquals(2, new ClassifyFragment().queryLocalList("list").size());
    }
}
