/*
 * Runs the same search flow on two screens, SearchGameActivity and ForumSectionSearchActivity,
 * against a LocalServer. The server picks its answer from the uri. The search helper types a word
 * and fires the search action, and each test checks the request, the second result, and a history
 * holding the one word until its clear control empties it. setUp and tearDown create and stop one
 * server per test.
 */
package com.sina.sina973.fragment;

import static com.sina.sina973.LocalServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.ForumSectionSearchActivity;
import com.sina.sina973.activity.SearchGameActivity;
import com.sina.sina973.returnmodel.HotTypeDetail;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The game picker's and the forum section's search boxes: the keyboard's search key lists what the
 * server found for the word, the word shows in the history once the box is cleared, and the clear
 * words empty the history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBoxesTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // A uri with game_search gets an object with count and list, a uri with
                // section/search gets a bare array, and any other uri gets an empty object. So
                // each screen's results come from its own branch.
                String data = uri.contains("game_search")
                        ? "{\"count\":2,\"list\":[{\"absId\":\"g1\",\"abstitle\":\"Chess One\"},{\"absId\":\"g2\",\"abstitle\":\"Chess Two\"}]}"
                        : uri.contains("section/search") ? "[{\"absId\":\"s1\",\"abstitle\":\"Chess Club\"},{\"absId\":\"s2\",\"abstitle\":\"Chess News\"}]"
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
     * Shared by both tests: it puts the word in the box and fires the search action on the box.
     */
    private void search(EditText box, String word) throws InterruptedException {
        box.setText(word);
        // IME_ACTION_SEARCH is the action the keyboard's search key sends, so this goes through
        // the box's editor-action handling.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Results are read only after idle(40).
        idle(40);
    }

    @Test
    public void theGamePickerSearchesKeepsAndClearsTheWord() throws Exception {
        // The picker is started with an empty game list under "album_content_game_data".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGameActivity.class)
                .putExtra("album_content_game_data", new ArrayList<MaoZhuaGameDetailModel>());
        SearchGameActivity activity = Robolectric.buildActivity(SearchGameActivity.class, intent).setup().get();
        idle(40);
        search((EditText) activity.findViewById(R.id.search_header_search_input2), "chess");

        // The typed word must reach the server as the keyword parameter.
        assertTrue(server.requested("keyword=chess"));
        ListView results = ((PullToRefreshListView) activity.findViewById(R.id.search_result_list_view2)).getRefreshableView();
        // getItemAtPosition counts header views. Here position 1 gives the second served game,
        // Chess Two.
        assertEquals("Chess Two", ((MaoZhuaGameDetailModel) results.getItemAtPosition(1)).getAbstitle());

        // Clearing the box brings up the history, which must hold one entry for the single
        // searched word.
        activity.findViewById(R.id.search_header_clear_button2).performClick();
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.history_container_recycler_view);
        assertEquals(1, history.getAdapter().getItemCount());
        // The clear control must empty the history and hide its whole container.
        activity.findViewById(R.id.history_content_clear_history_button).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.history_content_container).getVisibility());
    }

    @Test
    public void theForumSectionSearchSearchesKeepsAndClearsTheWord() throws Exception {
        ForumSectionSearchActivity activity = Robolectric.buildActivity(ForumSectionSearchActivity.class).setup().get();
        idle(40);
        search((EditText) activity.findViewById(R.id.search_keyword), "chess");

        assertTrue(server.requested("keyword=chess"));
        ListView results = ((PullToRefreshListView) activity.findViewById(R.id.refresh_list)).getRefreshableView();
        // Position 1 must be the second served section, Chess News.
        assertEquals("Chess News", ((HotTypeDetail) results.getItemAtPosition(1)).getAbstitle());

        activity.findViewById(R.id.keyword_clear_action).performClick();
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.history_list);
        // history_empty_layout is expected to be VISIBLE at the same time as the history's one
        // entry.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_empty_layout).getVisibility());
        assertEquals(1, history.getAdapter().getItemCount());
        activity.findViewById(R.id.clear_history_action).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
    }
}
