/*
 * Checks under Robolectric that a name typed on the game search screen reaches the result screen,
 * which then shows what a local server answers. The test starts the search screen, types and
 * clicks, and builds the result screen from the intent that click started. It then pumps the main
 * looper until the list appears, and checks both the requests and the shown text.
 */
package com.sina.sina973.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game search's result screen, as the game search's search icon opens it: it searches for
 * the typed name and lists the games found, with their number in its title.
 */
@RunWith(RobolectricTestRunner.class)
public class GameResultActivityTest {

    private LocalServer server;

    @After
    public void tearDown() {
        // Runs after each test, so the server a test starts does not outlive it.
        server.stop();
    }

    @Test
    public void listsTheGamesFoundForTheTypedName() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Only the search path gets the two-game list; every other URI gets result 200
                // with an empty data object.
                if (uri.contains("search/game_search")) {
                    return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"count\":2,\"list\":["
                            + "{\"absId\":\"g1\",\"abstitle\":\"Chess Master\"},{\"absId\":\"g2\",\"abstitle\":\"Chess Quest\"}]}}";
                }
                return "{\"result\":\"200\",\"message\":\"\",\"data\":{}}";
            }
        };
        SearchGameActivity search = Robolectric.buildActivity(SearchGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchGameActivity.class)
                        .putExtra("album_content_game_data", new java.util.ArrayList<Object>())).setup().get();
        ((EditText) search.findViewById(R.id.search_header_search_input2)).setText("chess");
        search.findViewById(R.id.search_header_search_icon2).performClick();
        // Robolectric records the started intent instead of opening the screen, so it is read here
        // and the result screen is built from it by hand.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(GameResultActivity.class.getName(), intent.getComponent().getClassName());

        GameResultActivity activity = Robolectric.buildActivity(GameResultActivity.class, intent).setup().get();
        // Polls at most 200 times, 25 ms apart (about five seconds), idling the main looper each
        // round so posted work runs; it stops early once the last title shows.
        for (int i = 0; i < 200 && !Screens.shown(activity).contains("Chess Quest"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The failure message lists every request the server saw.
        assertTrue(server.requests().toString(), server.requested("search/game_search") && server.requested("chess"));
        String shown = Screens.shown(activity);
        // The title must carry the count 2 from the reply.
        assertTrue(shown, shown.contains("游戏搜索结果（2）|") && shown.contains("Chess Master|") && shown.contains("Chess Quest|"));
    }
}
