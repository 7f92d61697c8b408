package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.SignedInServer;
import com.sina.sina973.activity.GameComGameListActivity;
import com.sina.sina973.activity.GameDetailActivity;
import com.sina.sina973.activity.LoginActivity;
import com.sina.sina973.activity.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The game detail as a game list opens it: it shows the served game and its evaluations, its
 * developer opens the company's game list, and its evaluate button opens the evaluation dialog,
 * whose rows and input bar show; its collect and favorite buttons collect the game for a signed-in
 * user.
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
        GameCommentDialogFragment dialog = (GameCommentDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GameConmment");
        // both evaluations show in the dialog's list (a row taller than the list left one), above
        // the input bar with its word
        RecyclerView rows = (RecyclerView) dialog.getView().findViewById(R.id.rv_list);
        LocalServer.waitFor(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getChildCount());
        TextView input = (TextView) ((ViewGroup) dialog.getView().findViewById(R.id.bottomInputView)).getChildAt(0);
        assertEquals("写游戏评价", input.getHint());
        // a tap on it leads a signed-out user to sign in first
        input.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectAndFavoriteCollectTheGame() throws Exception {
        final boolean[] collected = new boolean[1];
        server = new SignedInServer() {
            @Override
            protected String data(String uri) {
                if (uri.contains("gameDetail")) {
                    return "{\"absId\":\"g1\",\"abstitle\":\"Star Farm\"}";
                } else if (uri.contains("gameAttention")) {
                    collected[0] = uri.contains("mark=1");
                } else if (uri.contains("userFollowGame")) {
                    return "{\"list\":[{\"favorited\":" + collected[0] + "}]}";
                }
                return null;
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameId", "g1");
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        GameDetailFragment fragment = (GameDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container);
        LocalServer.waitFor(() -> fragment.gameDetail != null);

        // a signed-out user is asked to sign in
        fragment.favoriteButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((SignedInServer) server).signIn();
        fragment.favoriteButton.performClick();
        LocalServer.waitFor(() -> fragment.favoriteButton.isSelected());
        assertTrue(server.requests().toString(), server.requested("gameAttention?deadline="));
        assertTrue(server.requests().toString(), server.requested("ids=g1&mark=1"));
        assertEquals("已添加到合集[我喜欢的游戏]", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.customtoast_tip)).getText().toString());

        collected[0] = false;
        fragment.collectButton.performClick();
        LocalServer.waitFor(() -> fragment.collectButton.isSelected());
        assertTrue(fragment.collected);
    }
}
