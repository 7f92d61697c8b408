package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.GameComGameListActivity;
import com.sina.sina973.activity.GameDetailActivity;
import com.sina.sina973.activity.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game detail as a game list opens it: it shows the served game and its evaluations, its
 * developer opens the company's game list, and its evaluate button opens the evaluation dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailFragmentTest {

    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static String envelope(String data) {
        return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
    }

    @Test
    public void showsTheGameAndOpensItsCompany() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                if (uri.contains("gameDetail")) {
                    return envelope("{\"absId\":\"g1\",\"abstitle\":\"Star Farm\",\"description\":\"Grow crops.\","
                            + "\"stat\":{\"score\":\"8.6\",\"review_count\":2},"
                            + "\"tags\":[{\"id\":\"t1\",\"value\":\"Casual\"},{\"id\":\"t2\",\"value\":\"Strategy\"}],"
                            + "\"developers\":[{\"id\":\"d1\",\"name\":\"Moon Studio\"}]}");
                } else if (uri.contains("app/comment/list")) {
                    return envelope("{\"normal\":[{\"absId\":\"e1\",\"abstitle\":\"Fun game\"},{\"absId\":\"e2\",\"abstitle\":\"Good game\"}]}");
                }
                return envelope("{}");
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameId", "g1");
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        GameDetailFragment fragment = (GameDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container);
        for (int i = 0; i < 200 && fragment.comments.size() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String shown = Screens.shown(activity);
        assertTrue(shown, shown.contains("Star Farm|"));
        assertTrue(shown, shown.contains("8.6分|Moon Studio|Casual|Strategy|Grow crops.|"));
        // the evaluations are the list's rows under the header
        assertEquals(2, fragment.commentAdapter.getCount());
        assertEquals("Good game", fragment.comments.get(1).getAbstitle());

        fragment.developerView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameComGameListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Moon Studio", next.getStringExtra("title"));
        assertEquals("d1", next.getStringExtra("developer_id"));

        fragment.headerView.findViewById(R.id.game_detail_write_evaluate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("GameConmment") instanceof GameCommentDialogFragment);
    }
}
