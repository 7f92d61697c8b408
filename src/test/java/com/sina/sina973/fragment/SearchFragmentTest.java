/*
 * Checks SearchActivity's search flow against a LocalServer that delays every answer by 300 ms.
 * searchChess opens the screen, gives the box focus, types "chess" and fires the search action.
 * The first test follows the word into the results and the history, then drags the history to hide
 * the keyboard and clicks the last row to hide the list. The second test picks the stored record
 * with no focused view and expects the same results.
 */
package com.sina.sina973.fragment;

import static com.sina.sina973.LocalServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.SearchActivity;
import com.sina.sina973.dbmodel.SearchRecordModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search screen: a typed word and the keyboard's search key list the games found for it, and
 * the word is kept in the history, which a drag puts the keyboard away from and its clear control
 * empties.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // As on a phone, the answer comes after the result page has opened.
                try {
                    // Every answer, including the non-search ones, is held back for 300 ms on the
                    // server's side, so the results arrive after the page has switched.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // A game_search uri gets the two games; every other uri gets a list holding the
                // one word "hot".
                String data = uri.contains("game_search")
                        ? "{\"count\":2,\"list\":[{\"absId\":\"g1\",\"abstitle\":\"Chess One\"},{\"absId\":\"g2\",\"abstitle\":\"Chess Two\"}]}"
                        : "{\"list\":[\"hot\"]}";
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** Opens the search screen and searches "chess" from its box. */
    private static SearchActivity searchChess() throws InterruptedException {
        // Each test starts from a fresh activity built here.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle(40);
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        // The box holds the focus while the user types.
        shadowOf(activity).setCurrentFocus(box);
        box.setText("chess");
        // IME_ACTION_SEARCH is what the keyboard's search key sends.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(40);
        return activity;
    }

    @Test
    public void aTypedWordListsItsGamesAndStaysInTheHistoryTillCleared() throws Exception {
        SearchActivity activity = searchChess();
        EditText box = (EditText) activity.findViewById(R.id.et_search);

        assertTrue(server.requested("keyword=chess"));
        ListView results = ((PullToRefreshListView) activity.findViewById(R.id.refresh_list_0756)).getRefreshableView();
        // Positions 1 and 2 hold the two served games, in served order.
        assertEquals("Chess One", ((MaoZhuaGameDetailModel) results.getItemAtPosition(1)).getAbstitle());
        assertEquals("Chess Two", ((MaoZhuaGameDetailModel) results.getItemAtPosition(2)).getAbstitle());

        // Clearing the box switches back to the history, where "chess" must now be the first
        // record.
        activity.findViewById(R.id.iv_clear).performClick();
        idle(40);
        ListView history = (ListView) activity.findViewById(R.id.search_record_list);
        assertEquals("chess", ((SearchRecordModel) history.getItemAtPosition(0)).getRecordName());
        // dragging the history puts the keyboard away
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService("input_method");
        // The keyboard is shown first, so the drag has something to hide.
        keyboard.showSoftInput(box, 0);
        long t = android.os.SystemClock.uptimeMillis();
        // A down at y 10 followed 50 ms later by a move to y 200 makes a 190-pixel vertical drag
        // on the history list.
        history.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        history.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // The history's last child is its clear control; clicking it must leave the list GONE.
        history.getChildAt(history.getChildCount() - 1).performClick();
        idle(40);
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void aPickedRecordListsItsGamesThoughNoViewHoldsTheFocus() throws Exception {
        SearchActivity activity = searchChess();
        activity.findViewById(R.id.iv_clear).performClick();
        idle(40);

        // The focus has left the box before the record is picked.
        shadowOf(activity).setCurrentFocus(null);
        ListView history = (ListView) activity.findViewById(R.id.search_record_list);
        // Position 0 is the "chess" record kept by searchChess. The results must load from it even
        // though no view holds the focus.
        history.performItemClick(history.getChildAt(0), 0, 0);
        idle(40);

        ListView results = ((PullToRefreshListView) activity.findViewById(R.id.refresh_list_0756)).getRefreshableView();
        assertEquals("Chess One", ((MaoZhuaGameDetailModel) results.getItemAtPosition(1)).getAbstitle());
    }
}
