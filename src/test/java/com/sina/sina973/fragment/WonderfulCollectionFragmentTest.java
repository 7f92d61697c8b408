/*
 * Tests paging in the wonderful collections grid by opening WonderCollectionListActivity against a
 * LocalServer that answers page 1 with two items and page 2 with two more. The test waits for the
 * grid adapter to hold two items and simulates a drag upward past the grid's end with touch
 * events. It then waits for four items and checks that the server saw a page-2 request. Loading
 * runs off the main thread, so waitFor alternates sleeping with draining the main looper.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.WonderCollectionListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The wonderful collections grid, as the find page opens it: it lists the first page, and pulling
 * up from its end asks for and appends the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class WonderfulCollectionFragmentTest {

    /**
     * Assigned by the test before the activity starts, because tearDown stops it after the test.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(View grid, int items) throws InterruptedException {
        android.widget.GridView view = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) grid).getRefreshableView();
        // Polls up to 200 times at 25 ms, about 5 seconds, until the adapter exists and holds
        // exactly the expected count. On timeout it returns quietly and leaves the assertions that
        // follow to fail.
        for (int i = 0; i < 200 && (view.getAdapter() == null || view.getAdapter().getCount() != items); i++) {
            Thread.sleep(25);
            // Idling the main looper runs the results posted back from background loading, so the
            // adapter can update.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x stays at 100 and only y changes, so the gesture is purely vertical.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Any URI containing page=2 gets the second pair of items, and every other request
                // gets the first pair.
                String list = uri.contains("page=2")
                        ? "[{\"absId\":\"a3\",\"abstitle\":\"Third\"},{\"absId\":\"a4\",\"abstitle\":\"Fourth\"}]"
                        : "[{\"absId\":\"a1\",\"abstitle\":\"First\"},{\"absId\":\"a2\",\"abstitle\":\"Second\"}]";
                return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"list\":" + list + "}}";
            }
        };
        WonderCollectionListActivity activity = Robolectric.buildActivity(WonderCollectionListActivity.class).setup().get();
        View grid = activity.findViewById(R.id.news_grid);
        waitFor(grid, 2);
        assertTrue(com.sina.sina973.activity.Screens.shown(activity).contains("First|"));

        // the user drags the grid up from its end and lets go
        touch(grid, MotionEvent.ACTION_DOWN, 100);
        // Goes from y 80 down to -200 in steps of 20, which is fifteen move events, dragging well
        // past the grid's end.
        for (float y = 80; y >= -200; y -= 20) {
            touch(grid, MotionEvent.ACTION_MOVE, y);
        }
        touch(grid, MotionEvent.ACTION_UP, -200);
        waitFor(grid, 4);

        assertTrue(server.requests().toString(), server.requested("WonderfulCombineAlbumList") && server.requested("page=2"));
        assertEquals(4, ((com.handmark.pulltorefresh.library.PullToRefreshGridView) grid).getRefreshableView().getAdapter().getCount());
    }
}
