/*
 * Runs forum, comment and evaluation screens under Robolectric against one LocalServer. Its answer
 * picks a reply by substrings of the request URI and wraps it in a result-200 envelope. Two fields
 * shape that answer per test: normalComments sets the newest comments, and everythingFails turns
 * every reply into a result-500 with null data, as the c7 comment list always is. Screens are
 * opened with start, which runs setup and then idles, and requests are awaited with waitFor, which
 * runs the main looper until the server has seen a given part. Tests that need a user call login
 * first, which signs in through the server's appLogin reply.
 */
package com.sina.sina973.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.forum.section.AttendTypeManager;
import com.sina.sina973.bussiness.forum.topic.TopicManager;
import com.sina.sina973.fragment.ForumSectionFragment;
import com.sina.sina973.fragment.UserFavoriteTopicFragment;
import com.sina.sina973.intentmodel.ImagesBrowseModel;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sina973.returnmodel.CommenItemtModel;
import com.sina.sina973.returnmodel.CommentListItemtModel;
import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.HotTypeDetail;
import com.sina.sina973.returnmodel.ImageModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.MaozhuaForumDetailModel;
import com.sina.sina973.returnmodel.ThemeDetailReturnModel;
import com.sina.sina973.returnmodel.TopicAnchorModel;
import com.sina.sina973.returnmodel.TopicCommentModel;
import com.sina.sina973.returnmodel.TopicSectionInfoModel;
import com.sina.sina973.sharesdk.AuthorizeResultListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.share.platforms.PlatformType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The forum's jobs against a local server: a topic row opens its topic, the topic shows its body
 * and its replies' text and sends agree and follow, an image's comments are asked by its id and
 * shown in two sections and its send screen gets the id, a complaint goes out from a topic and
 * from its reply, an evaluation shows with its replies and opens as a share card, and a picked
 * image shows in a post, which uploads it before it is sent; my posts show my topics, replies and
 * favourites on their tabs, deleting one's reply closes its page, a board's moderator is
 * followed and unfollowed, and a list whose request failed asks again from its error notice.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    /**
     * This is the topic every app/bbs/topic/info request gets: agree count 5, two replies, browse
     * count 123 and one text body, and the tests compare the shown counts with these. The c9
     * branch reuses it with author id u1 replaced by g9, the guid the appLogin reply gives.
     */
    private static final String TOPIC = "{\"absId\":\"t1\",\"abstitle\":\"Topic One\",\"updateTime\":\"2026-12-01 10:00:00\","
            + "\"anchor\":{\"absId\":\"u1\",\"abstitle\":\"Alice\",\"absImage\":\"\"},"
            + "\"sectionInfo\":{\"absId\":\"s1\",\"abstitle\":\"Board Alpha\"},"
            + "\"stat\":{\"agreeCount\":5,\"caiCount\":2,\"replyCount\":2,\"browseCount\":123,\"MPointCount\":9},"
            + "\"medias\":[{\"type\":\"text\",\"text\":\"Body of the topic\"}]}";

    private LocalServer server;
    /** The newest comments the server lists under the two hot ones. */
    private String normalComments = comment("n1", "New one") + "," + comment("n2", "New two");
    /** Set: the server fails every request. */
    private volatile boolean everythingFails;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                String data = "{}";
                // The failure check comes first, so it beats every other branch. The c7 comment
                // list always fails, which the retry test needs, and everythingFails fails every
                // request for the error-notice tests.
                if (everythingFails || uri.contains("comment/list?absId=c7")) {
                    return "{\"result\":\"500\",\"message\":\"\",\"data\":null}";
                }
                // Branches are tried in order and the first contained substring wins. The specific
                // c9 topic branch must therefore stay ahead of the general app/bbs/topic/info one.
                if (uri.contains("topic/ownerlist")) {
                    // A URI with type=favorite gets the titles Favourite one and Favourite two.
                    // Any other URI, such as one with type=create, gets Own one and Own two.
                    String name = uri.contains("type=favorite") ? "Favourite" : "Own";
                    data = "{\"list\":[{\"absId\":\"t1\",\"abstitle\":\"" + name + " one\"},{\"absId\":\"t2\",\"abstitle\":\"" + name + " two\"}]}";
                } else if (uri.contains("comment/ownerlist")) {
                    data = "[{\"absId\":\"r1\",\"abstitle\":\"Reply one\"},{\"absId\":\"r2\",\"abstitle\":\"Reply two\"}]";
                } else if (uri.contains("topic/info?absId=c9")) {
                    data = TOPIC.replace("\"u1\"", "\"g9\"");
                } else if (uri.contains("app/user/appLogin")) {
                    data = "{\"guid\":\"g9\",\"gtoken\":\"tk\",\"name\":\"player\"}";
                } else if (uri.contains("app/bbs/section/follow")) {
                    data = "[{\"absId\":\"s1\",\"abstitle\":\"Board Alpha\"},{\"absId\":\"s2\",\"abstitle\":\"Board Beta\"}]";
                } else if (uri.contains("app/bbs/section/info")) {
                    data = "{\"absId\":\"s1\",\"abstitle\":\"Board Alpha\",\"stat\":{\"topic_count\":2}}";
                } else if (uri.contains("app/bbs/topic/unStickTopList")) {
                    data = "[{\"absId\":\"t1\",\"abstitle\":\"First topic\",\"anchor\":{\"absId\":\"u1\",\"abstitle\":\"Alice\"}},"
                            + "{\"absId\":\"t2\",\"abstitle\":\"Second topic\",\"anchor\":{\"absId\":\"u2\",\"abstitle\":\"Bob\"}}]";
                } else if (uri.contains("app/bbs/topic/info")) {
                    data = TOPIC;
                } else if (uri.contains("app/bbs/comment/list")) {
                    // Two replies, on floors 1 and 2. Only the first carries a reply block, and
                    // each has one text media that the topic test reads.
                    data = "[{\"absId\":\"c1\",\"floor\":1,\"anchor\":{\"absId\":\"u2\",\"abstitle\":\"Bob\",\"absImage\":\"\"},"
                            + "\"reply\":{\"count\":0,\"list\":[]},\"medias\":[{\"type\":\"text\",\"text\":\"First reply\"}]},"
                            + "{\"absId\":\"c2\",\"floor\":2,\"anchor\":{\"absId\":\"u3\",\"abstitle\":\"Carol\",\"absImage\":\"\"},"
                            + "\"medias\":[{\"type\":\"text\",\"text\":\"Second reply\"}]}]";
                } else if (uri.contains("commentList")) {
                    // Two fixed hot comments come first, then whatever normalComments holds when
                    // the request arrives. A test can therefore change the newest list before its
                    // screen asks for it.
                    data = "{\"hot_list\":[" + comment("h1", "Hot one") + "," + comment("h2", "Hot two") + "],"
                            + "\"normal_list\":[" + normalComments + "]}";
                } else if (uri.contains("app/comment/list")) {
                    data = "{\"normal\":[{\"absId\":\"r1\",\"abstitle\":\"Reply one\",\"updateTime\":\"2026-12-01 10:00:00\","
                            + "\"anchor\":{\"absId\":\"u6\",\"abstitle\":\"Finn\",\"absImage\":\"\"}},"
                            + "{\"absId\":\"r2\",\"abstitle\":\"Reply two\",\"updateTime\":\"2026-12-01 11:00:00\","
                            + "\"anchor\":{\"absId\":\"u7\",\"abstitle\":\"Gail\",\"absImage\":\"\"}}]}";
                } else if (uri.contains("app/bbs/uploadImg")) {
                    // The upload reply's url, ending in up1.jpg, is what the image test expects to
                    // find in the sent post.
                    data = "{\"url\":\"http://img.example/up1.jpg\",\"width\":10,\"height\":10}";
                } else if (uri.contains("checkAgreeSpecial") || uri.contains("userFollowRelationship")
                        || uri.contains("userReservedTopic")) {
                    // The agree, follow-relationship and reserved-topic checks all get an empty
                    // list.
                    data = "[]";
                }
                // Every reply that is not a failure is a result-200 envelope, and URIs that no
                // branch matches get empty object data.
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
    }

    /**
     * Builds one comment in the commentList reply shape. Only id and content vary; nickname, time
     * and agree count are fixed.
     */
    private static String comment(String id, String content) {
        return "{\"id\":\"" + id + "\",\"content\":\"" + content + "\",\"nickname\":\"Eve\",\"logo\":\"\","
                + "\"time\":\"2026-12-01 10:00:00\",\"area\":\"\",\"agree\":\"1\"}";
    }

    @After
    public void tearDown() {
        server.stop();
        // Logs out so the next test starts with no user signed in.
        UserManager.getInstance().logout();
    }

    /**
     * Each round sleeps 20 ms, giving the server and background threads time, then runs every task
     * queued on the main looper. idle(20) therefore sleeps about 400 ms.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Polls up to 200 rounds, about 4 s of sleep, until the server has seen a request containing
     * part. It then idles 10 more rounds so the reply can be handled on the main thread. It never
     * fails on time-out; the assertions after it do.
     */
    private void waitFor(String part) throws InterruptedException {
        for (int i = 0; i < 200 && !server.requested(part); i++) {
            idle(1);
        }
        idle(10);
    }

    /** Signs in through the phone login, as the login screen does. */
    private void login() throws InterruptedException {
        // The listener adds the callback's arguments here. The poll below waits up to 200 rounds
        // for the first call, and results.get(0) throws if none came.
        final List<Object[]> results = new ArrayList<Object[]>();
        UserManager.getInstance().login("13800000000", "1234", new AuthorizeResultListener() {
            @Override
            public void onAuthorizeResult(AuthorizeRequestModel requestModel, UserItem userItem,
                                          PlatformType platformType, String result, String resultDesc) {
                results.add(new Object[]{requestModel, userItem, platformType, result});
            }

            @Override
            public void onShareResult(String result, PlatformType platformType, String shareType, String desc) {
            }
        });
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            idle(1);
        }
        Object[] r = results.get(0);
        // The callback's request, user item, platform and result are handed to
        // finishBindingLoginTelephone with the phone number. This completes the sign-in with the
        // user from the appLogin reply, guid g9.
        UserManager.getInstance().finishBindingLoginTelephone((AuthorizeRequestModel) r[0], (UserItem) r[1],
                (PlatformType) r[2], (String) r[3], "13800000000");
        assertTrue(UserManager.getInstance().isLogin());
    }

    /**
     * Runs setup, then 20 idle rounds so the first requests and their replies can be handled
     * before the test goes on.
     */
    private static <T extends Activity> T start(Intent intent, Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(20);
        return activity;
    }

    /**
     * Opens topic t1 and returns once the reply-list request has been seen and waitFor's settling
     * rounds have run.
     */
    private MaoZhuaForumDetailActivity openTopic() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaoZhuaForumDetailActivity.class)
                .putExtra("topicId", "t1");
        MaoZhuaForumDetailActivity activity = start(intent, MaoZhuaForumDetailActivity.class);
        waitFor("app/bbs/comment/list");
        return activity;
    }

    private static ExpandableListView replies(Activity activity) {
        // The pull-to-refresh wrapper holds the ExpandableListView that the adapter calls go
        // through.
        return ((PullToRefreshExpandableListView) activity.findViewById(R.id.maozhua_comment_list)).getRefreshableView();
    }

    /** The topic's body row, which holds its header: votes, report, author, section and sorts. */
    private static View bodyRow(Activity activity) {
        // The body row is the last child of group 0. getChildView with a null convert view builds
        // a fresh row from the adapter's current data, so each call returns a new view, not the
        // one the list shows.
        ExpandableListView list = replies(activity);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        return adapter.getChildView(0, adapter.getChildrenCount(0) - 1, true, null, list);
    }

    /**
     * Concatenates depth-first every TextView's text, each followed by '|', hidden views included.
     * For example, a row holding the texts A and B gives A|B|.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void aTopicRowOpensItsTopic() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardTopicListActivity.class)
                .putExtra("absId", "s1");
        BoardTopicListActivity activity = start(intent, BoardTopicListActivity.class);
        waitFor("app/bbs/topic/unStickTopList");

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.refresh_listview)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // Skips the header views; header count + 1 is the second topic of the list reply, t2.
        View row = adapter.getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("Second topic", ((TextView) row.findViewById(R.id.hot_topic_title)).getText().toString());
        assertEquals("Bob", ((TextView) row.findViewById(R.id.hot_topic_anchor)).getText().toString());

        // The click on that row view must start the detail screen for t2.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaoZhuaForumDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t2", next.getStringExtra("topicId"));
    }

    @Test
    public void theFollowedBoardsAskedAtSessionStartAreTheBoardPickersFirstPage() throws Exception {
        // The followed boards are asked for with refreshFromServer(true), and the wait covers the
        // section/follow request. After the picker opens, the manager must hold both boards in the
        // order of the reply.
        AttendTypeManager.getInstance().refreshFromServer(true);
        waitFor("app/bbs/section/follow");
        // the picker reads them as it opens
        start(new Intent(RuntimeEnvironment.getApplication(), ForumSectionSelectActivity.class),
                ForumSectionSelectActivity.class);
        List<HotTypeDetail> followed = AttendTypeManager.getInstance().getTypes();
        assertEquals(2, followed.size());
        assertEquals("Board Beta", followed.get(1).getAbstitle());
    }

    @Test
    public void aNewTopicKeepsItsDraftInEachBoard() {
        // One draft is saved for each board id, s1 and s2. Reading each one back by its board id
        // shows that the second save did not overwrite the first. getDraft is called with null as
        // its first argument.
        for (String board : new String[]{"s1", "s2"}) {
            MaozhuaForumDetailModel draft = new MaozhuaForumDetailModel();
            draft.setAbstitle("Draft in " + board);
            draft.setSectionInfo(new TopicSectionInfoModel());
            draft.getSectionInfo().setAbsId(board);
            TopicManager.getInstance().saveDraft(draft);
        }
        assertEquals("Draft in s1", TopicManager.getInstance().getDraft(null, "s1").getAbstitle());
        assertEquals("Draft in s2", TopicManager.getInstance().getDraft(null, "s2").getAbstitle());
    }

    @Test
    public void theTopicShowsItsBodyAndSendsAgreeAndFollow() throws Exception {
        login();
        MaoZhuaForumDetailActivity activity = openTopic();
        // 123 is the browseCount of TOPIC.
        assertEquals("123", ((TextView) activity.findViewById(R.id.bbs_topic_brower_count)).getText().toString());

        View body = bodyRow(activity);
        // The body text comes from the topic's single text media.
        assertTrue(texts(body), texts(body).contains("Body of the topic|"));
        assertEquals("5", ((TextView) body.findViewById(R.id.txt_good)).getText().toString());
        assertEquals("Alice", ((TextView) body.findViewById(R.id.bbs_user_name)).getText().toString());
        assertEquals("Board Alpha", ((TextView) body.findViewById(R.id.bbs_board_name)).getText().toString());

        // a reply's text shows under its author
        ExpandableListView list = replies(activity);
        // Group 1, child 0 is the first reply's text row. Measuring at an exact width of 360 with
        // an unspecified height makes the TextView compute its height, and a positive height means
        // the text takes space.
        View reply = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        reply.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        TextView replyText = (TextView) reply.findViewById(R.id.tv_content);
        assertEquals("First reply", replyText.getText().toString());
        assertTrue(replyText.getMeasuredHeight() > 0);

        body.findViewById(R.id.iv_good).performClick();
        // After the vote request and its reply, the agree count on the same body view rises from
        // TOPIC's 5 to 6.
        waitFor("comment/do_vote");
        assertTrue(server.requests().toString(), server.requested("comment/do_vote"));
        assertEquals("6", ((TextView) body.findViewById(R.id.txt_good)).getText().toString());

        // The author follow is sent from the body row's follow_shadow view.
        body.findViewById(R.id.follow_shadow).performClick();
        waitFor("app/follow/userAttention");
        assertTrue(server.requests().toString(), server.requested("app/follow/userAttention"));
    }

    @Test
    public void myPostsShowTopicsRepliesAndFavouritesOnTheirTabs() throws Exception {
        login();
        MyForumActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MyForumActivity.class), MyForumActivity.class);
        // The tabs are picked by their label texts, and each tab waits for its own request: tab 0
        // for type=create, tab 1 for comment/ownerlist, tab 2 for type=favorite. The expected row
        // is the second title of each reply, followed by the '|' that Screens.shown puts after
        // each text.
        String[] tabs = {"主题", "回帖", "收藏"};
        String[] rows = {"Own two|", "Reply two|", "Favourite two|"};
        for (int i = 0; i < 3; i++) {
            clickText(activity.getWindow().getDecorView(), tabs[i]);
            waitFor(i == 1 ? "comment/ownerlist" : i == 2 ? "type=favorite" : "type=create");
            assertTrue(Screens.shown(activity), Screens.shown(activity).contains(rows[i]));
        }
    }

    @Test
    public void deletingOnesReplyClosesItsPage() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyCommentActivity.class).putExtra("commentid", "c9");
        ReplyCommentActivity page = start(intent, ReplyCommentActivity.class);
        // The server answers topic info for c9 with the topic whose author id is g9, the guid
        // login received, and the delete button is expected to show for that user.
        waitFor("app/bbs/comment/list?absId=c9");
        assertTrue(page.findViewById(R.id.delete_btn).isShown());
        page.findViewById(R.id.delete_btn).performClick();
        // The confirm dialog's button is found by its label and clicked.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor("app/bbs/comment/delete?absId=c9");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aReplysFailedCommentsAreAskedAgainFromTheRetryButton() throws Exception {
        // There is no login here. The c7 comment list fails on the server, so the retry view must
        // be showing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyCommentActivity.class).putExtra("commentid", "c7");
        ReplyCommentActivity page = start(intent, ReplyCommentActivity.class);
        waitFor("app/bbs/comment/list?absId=c7");
        View retry = page.findViewById(R.id.retry_view);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        idle(50);
        // Two requests: the one at start and the one the retry click sent.
        assertEquals(2, server.asked("app/bbs/comment/list?absId=c7"));
    }

    @Test
    public void aFailedListIsAskedAgainFromItsErrorNotice() throws Exception {
        login();
        // Set after login, so the login requests themselves still succeed and every later one
        // fails.
        everythingFails = true;
        // The comment type goes in as an int extra, 3.
        Intent comments = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("comment_reletive_imageid", "img7").putExtra("comment_reletive_type", 3);
        askedAgainFromTheErrorNotice(start(comments, CommentActivity.class).getWindow().getDecorView(), "commentList");
        MyForumActivity forum = start(new Intent(RuntimeEnvironment.getApplication(), MyForumActivity.class), MyForumActivity.class);
        askedAgainFromTheErrorNotice(forum.getWindow().getDecorView(), "type=create");
        clickText(forum.getWindow().getDecorView(), "收藏");
        waitFor("type=favorite");
        // The favourites tab's view is taken from the child fragments of the first fragment in the
        // activity's manager. R.id.error is then looked up only inside that tab's view instead of
        // the whole window.
        View favourites = null;
        for (android.support.v4.app.Fragment tab : forum.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments()) {
            if (tab instanceof UserFavoriteTopicFragment) {
                favourites = tab.getView();
            }
        }
        askedAgainFromTheErrorNotice(favourites, "type=favorite");
        Intent fans = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class).putExtra("param", "hot");
        askedAgainFromTheErrorNotice(start(fans, UserListActivity.class).getWindow().getDecorView(), "findUserList");
        askedAgainFromTheErrorNotice(start(new Intent(RuntimeEnvironment.getApplication(), MyFansListActivity.class),
                MyFansListActivity.class).getWindow().getDecorView(), "UserFansList");
        askedAgainFromTheErrorNotice(start(new Intent(RuntimeEnvironment.getApplication(), AssistantToolActivity.class),
                AssistantToolActivity.class).getWindow().getDecorView(), "getAndroidSupportTools");
        Intent album = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailAppLinkActivity.class).putExtra("absid", "a1");
        askedAgainFromTheErrorNotice(start(album, AlbumDetailAppLinkActivity.class).getWindow().getDecorView(), "combineAlbum/info");
        CommenItemtModel reply = new CommenItemtModel();
        reply.setAbsId("cm1");
        Intent replies = new Intent(RuntimeEnvironment.getApplication(), UserCommentDetailActivity.class).putExtra("commentModel", reply);
        askedAgainFromTheErrorNotice(start(replies, UserCommentDetailActivity.class).getWindow().getDecorView(), "absId=cm1");
        // ForumSectionFragment is hosted in a plain FragmentActivity. commitNow adds it at once,
        // so its view and first request exist before the wait.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ForumSectionFragment()).commitNow();
        askedAgainFromTheErrorNotice(host.getWindow().getDecorView(), "section/hot");
        // an evaluation's failed replies show their notice in the list's footer
        EvaluateItemModel evaluate = new EvaluateItemModel();
        evaluate.setAbsId("e3");
        evaluate.setAnchor(new EvaluateItemAnchorModel());
        CommentDetailActivity detail = start(new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("data", evaluate), CommentDetailActivity.class);
        waitFor("absId=e3");
        // the notice sits below the evaluation, as far down as the list scrolls
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.refresh_list_view)).getRefreshableView();
        // Selecting the last position scrolls the list to its end, so the footer row is laid out
        // before the notice is checked.
        list.setSelection(list.getCount() - 1);
        idle(5);
        TextView notice = detail.findViewById(R.id.error_view);
        assertTrue(notice.isShown());
        // The notice's text is compared exactly.
        assertEquals("网络不给力，点击重试", notice.getText().toString());
    }

    /** The page's request for part failed: a tap on its error notice asks again. */
    private void askedAgainFromTheErrorNotice(View page, String part) throws Exception {
        // Waits for the first request and checks that the page's error view is shown. It then
        // counts the requests containing part, clicks the notice, and polls up to 100 rounds for
        // the count to rise. Exactly one more is required: 1 before means 2 after.
        waitFor(part);
        View error = page.findViewById(R.id.error);
        assertTrue(part, error.isShown());
        int before = server.asked(part);
        error.performClick();
        for (int i = 0; i < 100 && server.asked(part) == before; i++) {
            idle(1);
        }
        assertEquals(part, before + 1, server.asked(part));
    }

    @Test
    public void aModeratorIsFollowedAndUnfollowed() throws Exception {
        login();
        // Two moderators, m1 and m2, are passed as a serializable ArrayList extra.
        ArrayList<TopicAnchorModel> moderators = new ArrayList<TopicAnchorModel>();
        for (String id : new String[]{"m1", "m2"}) {
            TopicAnchorModel moderator = new TopicAnchorModel();
            moderator.setAbsId(id);
            moderator.setAbstitle("Moderator " + id);
            moderators.add(moderator);
        }
        // the board's moderator section opens the list with them under "data"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumModeratorListActivity.class)
                .putExtra("data", moderators);
        ListView list = (ListView) start(intent, ForumModeratorListActivity.class).findViewById(R.id.forum_category_list);

        // A positive height shows the first row has been laid out, so its follow control is on
        // screen before the click.
        assertTrue(list.getChildAt(0).findViewById(R.id.moderator_follow).getHeight() > 0);
        list.getChildAt(0).findViewById(R.id.moderator_follow).performClick();
        // The follow sends ids=m1 with mark=1, and the row then shows the followed control. A
        // click there sends mark=0 and brings the follow control back.
        waitFor("ids=m1&mark=1");
        assertTrue(list.getChildAt(0).findViewById(R.id.moderator_followed).isShown());
        list.getChildAt(0).findViewById(R.id.moderator_followed).performClick();
        waitFor("ids=m1&mark=0");
        assertTrue(list.getChildAt(0).findViewById(R.id.moderator_follow).isShown());
        // The toast uses a custom view, so its text is read from customtoast_tip instead of
        // through getTextOfLatestToast.
        assertEquals("取消关注成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.customtoast_tip)).getText().toString());
    }

    @Test
    public void anImagesCommentsAreAskedByItsIdAndShownInTwoSections() throws Exception {
        ImagesBrowseModel model = new ImagesBrowseModel();
        // Two image URLs are given. The image id img7 and the set id set3 are the values the
        // comment request is expected to carry.
        model.setImageUrlArray(new ArrayList<String>(Arrays.asList("http://localhost/1.jpg", "http://localhost/2.jpg")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowseActivity.class)
                .putExtra("image_browse_object", model)
                .putExtra("comment_reletive_imageid", "img7")
                .putExtra("comment_reletive_setid", "set3");
        ImageBrowseActivity browser = start(intent, ImageBrowseActivity.class);

        browser.findViewById(R.id.tv_comment_entry).performClick();
        // The comment entry must start CommentActivity, which is then run from that same intent.
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());

        CommentActivity comments = start(next, CommentActivity.class);
        waitFor("commentList");
        String request = "";
        // The last commentList request recorded is kept.
        for (String r : server.requests()) {
            if (r.contains("commentList")) {
                request = r;
            }
        }
        assertTrue(request, request.contains("imageid=img7") && request.contains("sid=set3") && request.contains("type=3"));

        ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView)
                comments.findViewById(R.id.refresh_list_view)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        // Reads the adapter's items between headers and footers and appends each item's string
        // form. In the expected string, each of the six items, three per section, gives its
        // section's title.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.append(adapter.getItem(i)).append('|');
        }
        assertEquals("最热评论|最热评论|最热评论|最新评论|最新评论|最新评论|", rows.toString());
        assertTrue(Screens.shown(comments), Screens.shown(comments).contains("最热评论|Hot one|"));

        // the send screen gets the image's id
        comments.findViewById(R.id.reply_input).performClick();
        assertEquals("img7", shadowOf(comments).getNextStartedActivity().getStringExtra("send_comment_image_id"));
    }

    @Test
    public void aSentCommentShowsFirstAmongTheNewestUnderMoreHotOnes() throws Exception {
        // Set before the screen starts, so the newest list the server gives holds one comment, n1.
        normalComments = comment("n1", "New one");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("comment_reletive_imageid", "img7")
                .putExtra("comment_reletive_setid", "set3")
                .putExtra("comment_reletive_type", 3);
        CommentActivity comments = start(intent, CommentActivity.class);
        waitFor("commentList");

        // the send screen comes back with the text sent
        comments.findViewById(R.id.reply_input).performClick();
        Intent send = shadowOf(comments).getNextStartedActivity();
        // The send screen's result is delivered with request code 11202 and extras for the sent
        // text and a success state. The expected rows then show the sent text after the two hot
        // comments and before the one newest comment.
        shadowOf(comments).receiveResult(send, 11202, new Intent()
                .putExtra("send_comment_content", "My words").putExtra("send_comment_state", true));

        // the rows' texts in order, read from the adapter (drawing the new row needs an account avatar)
        ListAdapter adapter = ((ListView) ((com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView)
                comments.findViewById(R.id.refresh_list_view)).getRefreshableView()).getAdapter();
        StringBuilder rows = new StringBuilder();
        // Only CommentListItemtModel items count, so other items are passed over and just the
        // comments' contents are listed.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof CommentListItemtModel) {
                rows.append(((CommentListItemtModel) adapter.getItem(i)).getContent()).append('|');
            }
        }
        assertEquals("Hot one|Hot two|My words|New one|", rows.toString());
    }

    @Test
    public void aComplaintIsSentFromEachPlaceItIsOffered() throws Exception {
        login();
        MaoZhuaForumDetailActivity activity = openTopic();

        // the topic's own report, under its body
        bodyRow(activity).findViewById(R.id.report_wrapper).performClick();
        // The report starts the complaint screen with the topic's MaozhuaForumDetailModel under
        // model. The complaint is then sent, with the topic author's name expected on that screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getSerializableExtra("model") instanceof MaozhuaForumDetailModel);
        complain(next, "Alice");

        // a reply's report
        ExpandableListView list = replies(activity);
        // Group 1's group view is the first reply's header row with its own report button. That
        // reply's author is the one the complaint screen must show.
        View reply = list.getExpandableListAdapter().getGroupView(1, false, null, list);
        reply.findViewById(R.id.txt_report).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getSerializableExtra("model") instanceof TopicCommentModel);
        complain(next, "Bob");

        // the reply's own page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyCommentActivity.class).putExtra("commentid", "c1");
        ReplyCommentActivity replyPage = start(intent, ReplyCommentActivity.class);
        waitFor("app/bbs/comment/list?absId=c1");
        // On the reply's own page, the complaint starts from more_operate with an
        // EvaluateItemModel.
        replyPage.findViewById(R.id.more_operate).performClick();
        next = shadowOf(replyPage).getNextStartedActivity();
        assertTrue(next.getSerializableExtra("model") instanceof EvaluateItemModel);
        complain(next, "Alice");

        // One complain/create request is sent from each place: three in all.
        assertEquals(3, server.asked("app/complain/create"));
    }

    /**
     * Starts the complaint screen, checks its author text, then clicks submit. It polls up to 200
     * rounds until any new request is recorded, not only complain/create, and then idles 10 more
     * rounds. The caller counts the complain/create requests afterwards.
     */
    private void complain(Intent intent, String author) throws Exception {
        ComplainActivity complain = start(intent, ComplainActivity.class);
        assertEquals(author, ((TextView) complain.findViewById(R.id.complain_evaluate_author_txt)).getText().toString());
        int before = server.requests().size();
        complain.findViewById(R.id.complain_submit_view).performClick();
        for (int i = 0; i < 200 && server.requests().size() == before; i++) {
            idle(1);
        }
        idle(10);
    }

    @Test
    public void anEvaluationOpensAsAShareCard() throws Exception {
        // The evaluation carries a score of 8 and an MPoint count of 4; the share card must show
        // that 4 as a text of its own.
        EvaluateItemModel evaluate = new EvaluateItemModel();
        evaluate.setAbsId("e1");
        evaluate.setAbstitle("A fine game to play");
        evaluate.setScore(8);
        evaluate.setMPointCount(4);
        EvaluateItemAnchorModel anchor = new EvaluateItemAnchorModel();
        anchor.setAbsId("u5");
        anchor.setAbstitle("Dora");
        evaluate.setAnchor(anchor);
        MaoZhuaGameDetailModel game = new MaoZhuaGameDetailModel();
        game.setAbsId("g1");
        game.setAbstitle("Game A");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("data", evaluate).putExtra("game", game);
        CommentDetailActivity detail = start(intent, CommentDetailActivity.class);

        // The click on view_03e3 must start CommentShareImgActivity with a share card of this
        // evaluation.
        detail.findViewById(R.id.view_03e3).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentShareImgActivity.class.getName(), next.getComponent().getClassName());

        // The card must show the game title, the author name and the evaluation text, each as a
        // whole text followed by '|'.
        String shown = Screens.shown(start(next, CommentShareImgActivity.class));
        assertTrue(shown, shown.contains("Game A|") && shown.contains("Dora|")
                && shown.contains("A fine game to play|") && shown.contains("4|"));
    }

    @Test
    public void anEvaluationShowsItselfItsRepliesAndItsOwnersEditButton() throws Exception {
        login();
        EvaluateItemModel evaluate = new EvaluateItemModel();
        evaluate.setAbsId("e1");
        evaluate.setAbstitle("A fine game to play");
        EvaluateItemAnchorModel anchor = new EvaluateItemAnchorModel();
        // The author id g9 equals the guid login gets, so the signed-in user owns this evaluation,
        // which the edit-button assertion relies on.
        anchor.setAbsId("g9");
        anchor.setAbstitle("player");
        anchor.setAbsImage("");
        evaluate.setAnchor(anchor);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("data", evaluate);
        CommentDetailActivity detail = start(intent, CommentDetailActivity.class);
        waitFor("app/comment/list");

        assertTrue(Screens.shown(detail), Screens.shown(detail).contains("A fine game to play"));
        // the replies follow the evaluation in the list, below it
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.refresh_list_view)).getRefreshableView();
        // A positive height means the list has been laid out inside the screen.
        assertTrue(list.getHeight() > 0);
        // The two rows right after the headers are built fresh from the adapter and must hold the
        // two replies from the app/comment/list reply.
        String replies = texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list))
                + texts(list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list));
        assertTrue(replies, replies.contains("Reply one") && replies.contains("Reply two"));
        assertTrue(detail.findViewById(R.id.txt_reply_08f8).isShown());
    }

    @Test
    public void aPickedImageShowsInThePostAndIsUploadedBeforeItIsSent() throws Exception {
        login();
        // Writes a real 20 by 10 PNG to a temporary file so the picked image can be decoded. Its
        // size matches the original width and height set on the model.
        File image = File.createTempFile("post", ".png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ThemeDetailReturnModel section = new ThemeDetailReturnModel();
        section.setAbsId("s1");
        section.setAbstitle("Board Alpha");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTopicActivity.class)
                .putExtra("mode", "post").putExtra("flag", "create").putExtra("sectionInfo", section);
        // The controller is kept so the activity can be paused, stopped and destroyed at the end
        // of the test.
        ActivityController<PostTopicActivity> controller = Robolectric.buildActivity(PostTopicActivity.class, intent).setup();
        final PostTopicActivity activity = controller.get();
        idle(20);

        // add a photo (storage mounted and allowed): the picker answers with it
        ImageModel picked = new ImageModel();
        picked.setBigImage("file://" + image.getAbsolutePath());
        picked.setOriginalWidth(20);
        picked.setOriginalHeight(10);
        pickImage(activity, picked);
        final RecyclerView media = (RecyclerView) activity.findViewById(R.id.media_list);
        // LocalServer.waitFor polls the check until an image row is shown in the media list.
        LocalServer.waitFor(() -> shownImage(media) >= 0);
        int at = shownImage(media);
        // at is a child index in the media list. The text row typed into below is child at + 1,
        // with the field as the first child of its album_view_text group.
        assertTrue(at >= 0);

        // text typed after the image stays with the post
        ((TextView) ((ViewGroup) media.getChildAt(at + 1).findViewById(R.id.album_view_text)).getChildAt(0)).setText("Look at this");
        ((TextView) activity.findViewById(R.id.edit_title)).setText("My title");
        idle(5);
        activity.findViewById(R.id.tv_submit).performClick();
        idle(5);
        // Submitting opens a confirm dialog, whose create button is clicked by its label.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认创建");
        waitFor("app/bbs/topic/edit");

        List<String> requests = server.requests();
        int upload = -1;
        int post = -1;
        // Keeps the last index of the upload request and of the topic edit request. The post must
        // come after the upload, so its image url is known when the topic is sent.
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).contains("app/bbs/uploadImg")) {
                upload = i;
            } else if (requests.get(i).contains("app/bbs/topic/edit")) {
                post = i;
            }
        }
        assertTrue(requests.toString(), upload >= 0 && post > upload);
        // The last posted body must hold the uploaded image's url and the typed text, whose spaces
        // are form-encoded as '+'.
        String sent = server.posted().get(server.posted().size() - 1);
        assertTrue(sent, sent.contains("up1.jpg") && sent.contains("Look+at+this"));
        // the sent post closes its screen
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /** Taps the photo button (storage mounted and allowed) and has the picker answer with the image. */
    private static void pickImage(Activity activity, ImageModel picked) throws InterruptedException {
        // Storage is set to mounted and read and write storage are granted before the photo button
        // is clicked. The picker request that was started is then answered with RESULT_OK and the
        // picked model under photo_select_model. The click must have started an activity for
        // result.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.photo_container).performClick();
        idle(5);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("photo_select_model", new ArrayList<ImageModel>(Arrays.asList(picked))));
    }

    @Test
    public void aPickedImageThatCannotBeReadClosesTheLoadingDialog() throws Exception {
        login();
        // as on a phone, a file that is no image decodes to null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File image = File.createTempFile("broken", ".png");
        FileOutputStream out = new FileOutputStream(image);
        // Plain text bytes under a .png name, so decoding gives null.
        out.write("not an image".getBytes("UTF-8"));
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTopicActivity.class)
                .putExtra("mode", "post").putExtra("flag", "create").putExtra("sectionInfo", new ThemeDetailReturnModel());
        final PostTopicActivity activity = Robolectric.buildActivity(PostTopicActivity.class, intent).setup().get();
        idle(20);
        ImageModel picked = new ImageModel();
        picked.setBigImage("file://" + image.getAbsolutePath());
        pickImage(activity, picked);
        // The latest dialog right after the pick is the loading dialog, which must be showing
        // until the failed read closes it.
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        LocalServer.waitFor(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
    }

    /** The position of the media list's shown image row, or -1. */
    private static int shownImage(RecyclerView media) {
        // The result is an index among the RecyclerView's attached children, not an adapter
        // position. The first child whose album_view_image exists and is shown wins.
        for (int i = 0; i < media.getChildCount(); i++) {
            if (media.getChildAt(i).findViewById(R.id.album_view_image) != null
                    && media.getChildAt(i).findViewById(R.id.album_view_image).isShown()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches depth-first, clicks the first TextView whose whole text equals text, and returns
     * what performClick returns. A match with no click handler returns false, so the parent's loop
     * goes on to later siblings and may click another match.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
