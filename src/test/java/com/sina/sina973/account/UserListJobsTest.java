/*
 * Tests the user list screens against a LocalServer that gives the find list and the fans list the
 * same two users. Follow-state requests get u1 unfollowed and u2 followed, and everything else
 * gets an empty success. signIn and signOut are public and static because the other account tests
 * share them. Rows are reached through findList, a breadth-first search for the first ListView,
 * and each test waits on Screens.shown or on the server's recorded requests before asserting.
 */
package com.sina.sina973.account;

import static com.sina.sina973.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.MyFansListActivity;
import com.sina.sina973.activity.OtherUserMoreActivity;
import com.sina.sina973.activity.Screens;
import com.sina.sina973.activity.UserListActivity;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sina973.returnmodel.MyFansListModel;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.share.platforms.PlatformType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * User lists: the find page's list asks the server and shows its users; a fans row follows the
 * user through its follow control and opens the user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserListJobsTest {

    /**
     * The second user has no absImage, so rows with and without an image URL are both shown.
     */
    private static final String USERS = "{\"result\":\"200\",\"message\":\"\",\"data\":{\"list\":["
            + "{\"absId\":\"u1\",\"abstitle\":\"玩家一\",\"introduction\":\"爱玩游戏\",\"absImage\":\"http://127.0.0.1/a.png\"},"
            + "{\"absId\":\"u2\",\"abstitle\":\"玩家二\",\"introduction\":\"只玩单机\"}]}}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                if (uri.contains("findUserList") || uri.contains("UserFansList")) {
                    return USERS;
                }
                if (uri.contains("userFollowRelationship")) {
                    // u1 starts unfollowed, so tapping its follow control must send mark=1 and
                    // flip its model to followed.
                    return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"list\":["
                            + "{\"absId\":\"u1\",\"attentioned\":false},{\"absId\":\"u2\",\"attentioned\":true}]}}";
                }
                return "{\"result\":\"200\",\"message\":\"\",\"data\":{}}";
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        signOut();
    }

    /**
     * Signs in a phone user with guid me by calling finishBindingLoginTelephone directly, so no
     * login request reaches the server. The user item's protocol is the MobileCom platform name,
     * and the result passed is 200.
     */
    public static void signIn() {
        AuthorizeRequestModel request = new AuthorizeRequestModel("http://x/", "app/user/appLogin");
        request.setUserid("13800000000");
        UserItem user = new UserItem();
        user.setGuid("me");
        user.setGtoken("t1");
        user.setProtocol(PlatformType.MobileCom.name());
        UserManager.getInstance().finishBindingLoginTelephone(request, user, PlatformType.MobileCom, "200", "13800000000");
    }

    /**
     * Signs out. The user's store writes run on the manager's background thread: they are let
     * finish here, so that none lands in the next test's store.
     */
    public static void signOut() throws Exception {
        // The executor is read from UserManager's private field backgroundExecutor by reflection.
        // Renaming that field makes getDeclaredField throw NoSuchFieldException in every tearDown
        // that calls this.
        java.lang.reflect.Field field = UserManager.class.getDeclaredField("backgroundExecutor");
        field.setAccessible(true);
        java.util.concurrent.ExecutorService background = (java.util.concurrent.ExecutorService) field.get(UserManager.getInstance());
        UserManager.getInstance().logout();
        // get blocks until the empty task has run on that executor. This is done after each of the
        // two logout calls.
        background.submit(() -> { }).get();
        UserManager.getInstance().logout(null, null, null);
        background.submit(() -> { }).get();
    }

    @Test
    public void theFindPageListsItsUsers() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("title", "推荐玩家").putExtra("param", "hot");
        intent.setClassName("com.sina.sina973", UserListActivity.class.getName());
        Activity activity = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        waitFor(() -> Screens.shown(activity).contains("玩家二"));

        assertTrue(server.requests().toString(), server.requested("app/find/findUserList"));
        String shown = Screens.shown(activity);
        assertTrue(shown, shown.contains("玩家一") && shown.contains("玩家二") && shown.contains("爱玩游戏"));
        // two users are less than a page: no load-more footer
        assertEquals(android.view.View.INVISIBLE, footer(activity).getVisibility());
    }

    @Test
    public void aFullPageKeepsTheLoadMoreFooterOnceFollowStatesArrive() throws Exception {
        // Builds twenty users p0 to p19 with a comma before every one but the first: i=0 adds
        // {"absId":"p0",...} and i=1 adds ,{"absId":"p1",...}.
        StringBuilder users = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            users.append(i == 0 ? "" : ",").append("{\"absId\":\"p").append(i).append("\",\"abstitle\":\"玩家").append(i).append("\"}");
        }
        // The server from setUp is stopped before its replacement is made, and tearDown then stops
        // the replacement, since the field now holds it. Here every URI but findUserList gets a
        // list with p0 followed.
        server.stop();
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"list\":[" + (uri.contains("findUserList") ? users
                        : "{\"absId\":\"p0\",\"attentioned\":true}") + "]}}";
            }
        };
        signIn();
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("title", "推荐玩家").putExtra("param", "hot");
        Activity activity = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        // The footer is only checked once the rows are in and row 0 shows followed, so the check
        // sees the list after the follow states were merged into it.
        waitFor(() -> findList(activity).getAdapter().getCount() > 0
                && ((MyFansListModel) findList(activity).getAdapter().getItem(0)).isAttentioned());
        assertEquals(android.view.View.VISIBLE, footer(activity).getVisibility());
    }

    /**
     * The list's grandparent is taken as the refresh layout and its last child as the footer,
     * which ties this helper to that nesting in the layout.
     */
    private static android.view.View footer(Activity activity) {
        android.view.ViewGroup refresh = (android.view.ViewGroup) findList(activity).getParent().getParent();
        return refresh.getChildAt(refresh.getChildCount() - 1);
    }

    @Test
    public void aFansRowFollowsTheUserAndOpensTheirPage() throws Exception {
        signIn();
        Activity activity = Robolectric.buildActivity(MyFansListActivity.class).setup().get();
        waitFor(() -> server.requested("userFollowRelationship") && Screens.shown(activity).contains("玩家二"));
        ListView list = findList(activity);
        ListAdapter adapter = list.getAdapter();
        // Finds the adapter position of u1. Items that are not a MyFansListModel are passed over.
        int row = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof MyFansListModel
                    && "u1".equals(((MyFansListModel) adapter.getItem(i)).getAbsId())) {
                row = i;
            }
        }
        // getView with no convert view builds a fresh row bound to that item, and its follow click
        // goes to the handlers the adapter set on it.
        android.view.View rowView = adapter.getView(row, null, list);
        rowView.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> server.requested("follow/userAttention"));
        // The last follow request recorded is kept, and its text must carry ids=u1 and mark=1.
        String follow = "";
        for (String request : server.requests()) {
            if (request.contains("follow/userAttention")) {
                follow = request;
            }
        }
        assertTrue(follow, follow.contains("ids=u1") && follow.contains("mark=1"));
        MyFansListModel user = (MyFansListModel) adapter.getItem(row);
        // The same model object is polled until the follow reply has marked it followed.
        waitFor(() -> user.isAttentioned());
        assertTrue(user.isAttentioned());

        rowView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherUserMoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1", next.getStringExtra("userid"));
    }

    /**
     * Breadth-first: views are added at the tail and polled from the head, so the ListView nearest
     * the decor view is found first. Returns null when there is none.
     */
    private static ListView findList(Activity activity) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof ListView) {
                return (ListView) v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }
}
