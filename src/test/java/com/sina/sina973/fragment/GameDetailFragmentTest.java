/*
 * Opens GameDetailActivity with a "gameId" extra against a LocalServer or SignedInServer whose
 * answer picks a JSON body by a substring of the request URI. It waits until GameDetailFragment's
 * fields fill, then taps its views and checks the activities, dialogs, toasts and requests that
 * follow. Paths the answer does not match get null data. The evaluation dialog is looked up by the
 * tag "GameConmment" after the main looper is idled, and its RecyclerView rows are awaited before
 * they are read. openSignedIn signs in before the activity is built, so its first requests already
 * go out signed in.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game detail as a game list opens it: it shows the served game and its evaluations, its
 * developer opens the company's game list, and its evaluate button opens the evaluation dialog,
 * whose rows and input bar show; its collect and favorite buttons collect the game for a signed-in
 * user. A signed-in user's own evaluation stands first, one agreed before shows the agreed stamp
 * and takes no second vote, and the dialog's 删除 deletes the user's own.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailFragmentTest {

    /**
     * Assigned by each test, or through openSignedIn, and stopped in tearDown after every test.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Wraps a data JSON in a success envelope with result "200" and an empty message;
     * envelope("null") gives null data.
     */
    private static String envelope(String data) {
        return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
    }

    @Test
    public void showsTheGameAndOpensItsCompany() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                if (uri.contains("gameDetail")) {
                    // The detail carries score "8.6", tags Casual and Strategy in that order, one
                    // developer d1 named Moon Studio, and a description; the screen-text check
                    // below expects them in exactly that sequence.
                    return envelope("{\"absId\":\"g1\",\"abstitle\":\"Star Farm\",\"description\":\"Grow crops.\","
                            + "\"stat\":{\"score\":\"8.6\",\"review_count\":2},"
                            + "\"tags\":[{\"id\":\"t1\",\"value\":\"Casual\"},{\"id\":\"t2\",\"value\":\"Strategy\"}],"
                            + "\"developers\":[{\"id\":\"d1\",\"name\":\"Moon Studio\"}]}");
                } else if (uri.contains("app/comment/list")) {
                    // Two plain evaluations, e1 then e2, under "normal"; the fragment keeps this
                    // order, so e2 is read back at index 1.
                    return envelope("{\"normal\":[{\"absId\":\"e1\",\"abstitle\":\"Fun game\"},{\"absId\":\"e2\",\"abstitle\":\"Good game\"}]}");
                }
                return envelope("null");
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameId", "g1");
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        GameDetailFragment fragment = (GameDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container);
        // Polls up to 200 times at 25 ms, about 5 seconds, idling the main looper each round until
        // both evaluations are in comments.
        for (int i = 0; i < 200 && fragment.comments.size() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The assertions expect the shown texts joined by "|" in screen order: the title, then the
        // score with 分 appended, the developer, both tags and the description.
        String shown = Screens.shown(activity);
        assertTrue(shown, shown.contains("Star Farm|"));
        assertTrue(shown, shown.contains("8.6分|Moon Studio|Casual|Strategy|Grow crops.|"));
        // the evaluations are the list's rows under the header
        assertEquals(2, fragment.commentAdapter.getCount());
        assertEquals("Good game", fragment.comments.get(1).getAbstitle());

        // The developer view starts the company's game list, passing the developer's name as
        // "title" and its id as "developer_id".
        fragment.developerView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameComGameListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Moon Studio", next.getStringExtra("title"));
        assertEquals("d1", next.getStringExtra("developer_id"));

        fragment.headerView.findViewById(R.id.game_detail_write_evaluate).performClick();
        // Idling runs the transaction that shows the dialog fragment; without it,
        // findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();
        GameCommentDialogFragment dialog = (GameCommentDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GameConmment");
        // both evaluations show in the dialog's list (a row taller than the list left one), above
        // the input bar with its word
        RecyclerView rows = (RecyclerView) dialog.getView().findViewById(R.id.rv_list);
        // waitFor keeps polling until the RecyclerView has laid out both evaluation rows.
        LocalServer.waitFor(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getChildCount());
        // The text input is the first child of bottomInputView; its hint is the dialog's input
        // word.
        TextView input = (TextView) ((ViewGroup) dialog.getView().findViewById(R.id.bottomInputView)).getChildAt(0);
        assertEquals("写游戏评价", input.getHint());
        // a tap on it leads a signed-out user to sign in first
        input.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyByAnUnnamedUserToABadgedOneShowsInTheDialog() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                if (uri.contains("gameDetail")) {
                    return envelope("{\"absId\":\"g1\",\"abstitle\":\"Star Farm\"}");
                } else if (uri.contains("app/comment/list")) {
                    // e1 has one child reply r1 reading "ok". Its anchor u3 has no name, while its
                    // parent u4 has a name and an authIcon; the dialog row must still show the
                    // reply text in reply_tv_1.
                    return envelope("{\"normal\":[{\"absId\":\"e1\",\"abstitle\":\"Fun game\",\"replyCount\":1,"
                            + "\"childReply\":{\"count\":1,\"list\":[{\"absId\":\"r1\",\"abstitle\":\"ok\",\"anchor\":{\"absId\":\"u3\"},"
                            + "\"parent\":{\"absId\":\"u4\",\"abstitle\":\"Bo\",\"authIcon\":\"http://x/1.png\"}}]}}]}");
                }
                return envelope("null");
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameId", "g1");
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        GameDetailFragment fragment = (GameDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container);
        // Waits for both the detail and the single evaluation, so the dialog opened next can show
        // e1 and its reply.
        LocalServer.waitFor(() -> fragment.gameDetail != null && fragment.comments.size() == 1);

        fragment.headerView.findViewById(R.id.game_detail_write_evaluate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GameCommentDialogFragment dialog = (GameCommentDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GameConmment");
        RecyclerView rows = (RecyclerView) dialog.getView().findViewById(R.id.rv_list);
        LocalServer.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("ok", ((TextView) rows.getChildAt(0).findViewById(R.id.reply_tv_1)).getText().toString());
    }

    @Test
    public void collectAndFavoriteCollectTheGame() throws Exception {
        // Shared between the server's answers and the test: a gameAttention request sets it from
        // whether its URI carries "mark=1", and userFollowGame reports it back as "favorited". The
        // one-element array lets the anonymous server write it.
        final boolean[] collected = new boolean[1];
        server = new SignedInServer() {
            @Override
            protected String data(String uri) {
                if (uri.contains("gameDetail")) {
                    return "{\"absId\":\"g1\",\"abstitle\":\"Star Farm\"}";
                } else if (uri.contains("gameAttention")) {
                    // This branch returns nothing itself, so the attention request falls through
                    // to null data after recording the mark.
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
        // After signIn the same button sends gameAttention with ids=g1 and mark=1, and waitFor
        // holds until the button turns selected.
        fragment.favoriteButton.performClick();
        LocalServer.waitFor(() -> fragment.favoriteButton.isSelected());
        assertTrue(server.requests().toString(), server.requested("gameAttention?deadline="));
        assertTrue(server.requests().toString(), server.requested("ids=g1&mark=1"));
        // The toast's text comes from the custom toast layout's tip view, not from the toast's own
        // message.
        assertEquals("已添加到合集[我喜欢的游戏]", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.customtoast_tip)).getText().toString());

        // Reset before the collect press, so that press's result does not rest on what the
        // favorite press recorded.
        collected[0] = false;
        fragment.collectButton.performClick();
        LocalServer.waitFor(() -> fragment.collectButton.isSelected());
        assertTrue(fragment.collected);
    }

    /** Signs in and opens the detail of a game whose two evaluations are e1 (agreed before) and e2, the user's own. */
    private GameDetailFragment openSignedIn() throws Exception {
        // e1 has agreeCount 5, and checkAgreeSpecial reports it as already agreed. e2's anchor
        // absId is "g1", and game/find answers with e2, so e2 is the signed-in user's own
        // evaluation.
        server = new SignedInServer() {
            @Override
            protected String data(String uri) {
                if (uri.contains("gameDetail")) {
                    return "{\"absId\":\"game1\",\"abstitle\":\"Star Farm\"}";
                } else if (uri.contains("app/comment/list")) {
                    return "{\"normal\":[{\"absId\":\"e1\",\"abstitle\":\"Fun game\",\"agreeCount\":5,\"anchor\":{\"absId\":\"u2\"}},"
                            + "{\"absId\":\"e2\",\"abstitle\":\"Mine\",\"anchor\":{\"absId\":\"g1\"}}]}";
                } else if (uri.contains("game/find")) {
                    return "{\"absId\":\"e2\",\"abstitle\":\"Mine\"}";
                } else if (uri.contains("checkAgreeSpecial")) {
                    return "[{\"absId\":\"e1\",\"agree\":true}]";
                }
                return null;
            }
        };
        ((SignedInServer) server).signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameId", "game1");
        // signIn ran before this build, so the detail, list, own-evaluation and agree-check
        // requests made while the activity starts go out as the signed-in user.
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        return (GameDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container);
    }

    @Test
    public void ownEvaluationFirstAndAnAgreedOneTakesNoSecondVote() throws Exception {
        GameDetailFragment fragment = openSignedIn();
        // Waits for the own evaluation, both list entries and e1's agree flag; e1 is checked at
        // index 1 because the own one is moved to the front.
        LocalServer.waitFor(() -> fragment.myComment != null && fragment.comments.size() == 2 && fragment.comments.get(1).isAgree());
        // e2 came second from the server but stands first once it is known as the user's own.
        assertEquals("e2", fragment.comments.get(0).getAbsId());

        // Row 1 is e1; it is inflated without a recycled view, and its holder is read back from
        // the row's tag.
        View row = fragment.commentAdapter.getView(1, null, fragment.pullRefreshList.getRefreshableView());
        GameDetailFragment.CommentListAdapter.CommentViewHolder holder = (GameDetailFragment.CommentListAdapter.CommentViewHolder) row.getTag();
        // An evaluation agreed before shows the pressed agree drawable.
        assertEquals(R.drawable.ic_agree_pressed, shadowOf(holder.agreeIcon.getDrawable()).getCreatedFromResId());
        holder.agreeIcon.performClick();
        // After the tap and a short idle, the count stays at the served "5" and no do_vote request
        // reaches the server, so no second vote went out.
        LocalServer.idle(10);
        assertEquals("5", holder.agreeCountText.getText().toString());
        assertTrue(server.requests().toString(), !server.requested("do_vote"));
    }

    @Test
    public void dialogDeletesTheOwnEvaluation() throws Exception {
        GameDetailFragment fragment = openSignedIn();
        // Only the detail is awaited here; the dialog's own rows are awaited after it opens.
        LocalServer.waitFor(() -> fragment.gameDetail != null);
        fragment.headerView.findViewById(R.id.game_detail_write_evaluate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GameCommentDialogFragment dialog = (GameCommentDialogFragment) fragment.getFragmentManager().findFragmentByTag("GameConmment");
        RecyclerView rows = (RecyclerView) dialog.getView().findViewById(R.id.rv_list);
        LocalServer.waitFor(() -> rows.getChildCount() == 2);

        // 删除 shows on the user's own row only; it asks first, and 确定 sends the delete
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.delete_bn).getVisibility());
        // In the dialog, rows keep the server order, so e1 is row 0 and the user's own e2 is row
        // 1, the one whose delete button shows.
        rows.getChildAt(1).findViewById(R.id.delete_bn).performClick();
        assertEquals("确定删除？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // The confirm dialog's positive button sends comment/delete; the row count dropping to 1
        // shows the dialog removed e2.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        LocalServer.waitFor(() -> rows.getChildCount() == 1);
        assertTrue(server.requests().toString(), server.requested("comment/delete"));
        // Only e1 remains in the dialog's adapter once the own evaluation is deleted.
        assertEquals("e1", dialog.commentAdapter.getData().get(0).getAbsId());
    }
}
