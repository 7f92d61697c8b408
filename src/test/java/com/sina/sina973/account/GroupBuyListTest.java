/*
 * Checks a signed-in user's group-buy order list against a LocalServer whose order-list reply
 * holds two orders, one ongoing and one success. Every other request gets an empty success reply.
 * The test waits until the second game's title is on screen and compares the rows' texts. It then
 * clicks the ended order's button and reads the intent that the click started.
 */
package com.sina.sina973.account;

import static com.sina.sina973.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sina.sina973.LocalServer;
import com.sina.sina973.activity.MySpellListActivity;
import com.sina.sina973.activity.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The user's group-buy orders: each row shows its game and status; an ended order's button opens
 * the game.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyListTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                if (uri.contains("getUserShareBuyOrderList")) {
                    return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"list\":["
                            + "{\"absId\":\"s1\",\"status\":\"ongoing\",\"app\":{\"absId\":\"g1\",\"abstitle\":\"星露谷物语\"}},"
                            + "{\"absId\":\"s2\",\"status\":\"success\",\"app\":{\"absId\":\"g2\",\"abstitle\":\"空洞骑士\"}}]}}";
                }
                return "{\"result\":\"200\",\"message\":\"\",\"data\":{}}";
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        UserListJobsTest.signOut();
    }

    @Test
    public void rowsShowTheirGameAndStatus() throws Exception {
        UserListJobsTest.signIn();
        Activity activity = Robolectric.buildActivity(MySpellListActivity.class).setup().get();
        waitFor(() -> Screens.shown(activity).contains("空洞骑士"));

        String shown = Screens.shown(activity);
        // Each row is matched as game title, status text and button text joined by '|', the order
        // in which Screens.shown lists them for these rows.
        assertTrue(shown, shown.contains("星露谷物语|拼单中|邀请好友") && shown.contains("空洞骑士|拼单已结束|查看游戏"));
        android.view.View ended = find(activity.getWindow().getDecorView(), "查看游戏");
        ended.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // toUri(0) flattens the whole intent, extras included, so the game id g2 may sit in any
        // extra.
        assertTrue(next.toString(), next.toUri(0).contains("g2"));
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * text, or null when none does.
     */
    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
