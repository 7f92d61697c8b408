/*
 * Starts many screens the way their callers do, through Screens.start with key and value extras or
 * with a prepared intent, and with no local server, so their network requests fail. Most tests
 * read the joined shown text for a title, a list header or footer, or the failed-request notice,
 * or they check which fragment fills the screen. failedListsAreAskedAgainFromTheirErrorNotice taps
 * each list's error notice and expects the loading shimmer beside it. Other tests seed a db4o file
 * or shared preferences before a screen starts, feed the Weibo friends fragment an HTTP answer
 * from another thread, or drive screens of the play SDK after initializing it.
 */
package com.sina.sina973.activity;

import static com.sina.sina973.activity.Screens.shown;
import static com.sina.sina973.activity.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.brivitor.playsdk.fragment.PlayFragment;
import com.db4o.query.Predicate;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.custom.view.CustomRoundSeekBar;
import com.sina.custom.view.CustomSeekBar;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.AnchorListModel;
import com.sina.engine.model.VideoDownLoadModel;
import com.sina.sina973.R;
import com.sina.sina973.fragment.AssistantListFragment;
import com.sina.sina973.fragment.ForumModeratorFragment;
import com.sina.sina973.fragment.ImageClipFragment;
import com.sina.sina973.fragment.PromotionDetailFragment;
import com.sina.sina973.fragment.VideoStreamFragment;
import com.sina.sina973.fragment.WeiboFriendsInviteFragment;
import com.sina.sina973.fragment.WbGameWebFragment;
import com.sina.sina973.intentmodel.ImagesBrowseModel;
import com.sina.sina973.returnmodel.CommenItemtModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sinagame.fragment.KanSearchPagerFragment;
import com.sina.sinagame.activity.AttentionAnchorListActivity;
import com.sina.sinagame.activity.KanSearchPagerActivity;
import com.sina.sinagame.activity.MyDownLoadActivity;
import com.sina.sinagame.activity.WindowAttacherActivity;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.fragment.GiftListItemFragment;
import com.sina.sinagame.fragment.ImageBrowseFragment;
import com.sina.sinagame.fragment.KanHomeDefaultFragment;
import com.sina.sinagame.fragment.LiveListFragment;
import com.sina.sinagame.activity.GameNavigationLiveListActivity;
import com.sina.sinagame.activity.UserGiftCategoryActivity;
import com.sina.sinagame.usercredit.CreditGrantedPopupAttacher;
import com.sina.sinagame.video.Label;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdk.ui.Activity_Common;
import tv.miroro.playsdklib.constants.CSGlobalConfig;

/**
 * Screens that no job test opens, started as their callers start them (their extras), with no
 * server: each shows its page, what it keeps stored, or its empty or error state once the request
 * fails; a tap on a list's error notice (also on screens a job test opens) asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest {

    /**
     * Looks up the fragment placed in the screen's container. The result is returned as an Object
     * so that tests can check its class with instanceof; it is null when nothing sits in that
     * container.
     */
    private static Object container(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container);
    }

    /**
     * Builds a detail model with only its title set.
     */
    private static MaoZhuaGameDetailModel game() {
        MaoZhuaGameDetailModel game = new MaoZhuaGameDetailModel();
        game.setAbstitle("Game A");
        return game;
    }

    @Test
    public void liveRoomListOfThePlaySdk() throws Exception {
        // the host initializes the SDK before it opens its screens
        try {
            // initialize may throw IllegalStateException, which is caught and ignored, so the test
            // goes on whether or not this call succeeds in the shared process.
            MiroRoTVSDK.instance().initialize(RuntimeEnvironment.getApplication(),
                    new CSGlobalConfig(RuntimeEnvironment.getApplication(), "k", "s", null));
        } catch (IllegalStateException initializedBefore) {
        }
        // Extras go in as key and value pairs; both values here are strings.
        Activity_Common activity = start(Activity_Common.class, "roomid", "1", "type", "1");
        assertTrue(activity.getWindow().getDecorView().isShown());
    }

    @Test
    public void albumFromALinkShowsItsEmptyDetail() throws Exception {
        // With no server the album request fails, and the page shows the failed-request notice.
        assertTrue(shown(start(AlbumDetailAppLinkActivity.class, "absid", "1")).contains("网络不给力"));
    }

    @Test
    public void pickedImagesOpenInThePagingBrowser() throws Exception {
        // An empty image list and position 0 are enough for the browser fragment to be placed.
        AlbumImageBrowseActivity activity = start(AlbumImageBrowseActivity.class, "img_extra", new ArrayList<Object>(),
                "img_position", 0);
        assertTrue(container(activity) instanceof ImageBrowseFragment);
    }

    @Test
    public void allGameTagShowsItsList() throws Exception {
        // The text checked is the list's footer, which is shown once the list is in place.
        assertTrue(shown(start(AllGameTagActivity.class, "tagId", "1", "type", "1")).contains("上拉加载更多"));
    }

    @Test
    public void assistantToolShowsItsErrorPageAfterAFailedRequest() throws Exception {
        // No extras are given. The request for the tool list fails, and the fragment in the
        // container shows its error view.
        AssistantToolActivity activity = start(AssistantToolActivity.class);
        assertTrue(container(activity) instanceof AssistantListFragment);
        assertTrue(activity.findViewById(R.id.error).isShown());
    }

    @Test
    public void clipImageShowsTheClipper() throws Exception {
        // The input path names no real file; the test checks only that the clipper fragment is
        // placed.
        assertTrue(container(start(ClipImageActivity.class, "input", "/none.jpg")) instanceof ImageClipFragment);
    }

    @Test
    public void dialogListShowsItsList() throws Exception {
        // The check is on the list's pull-to-refresh header text.
        assertTrue(shown(start(DialogListActivity.class, "authorId", "1", "parentId", "2", "topicId", "3"))
                .contains("下拉刷新"));
    }

    @Test
    public void findGameListShowsItsEmptyState() throws Exception {
        // title and param are passed as the caller passes them, and the empty list shows the
        // failed-request notice.
        assertTrue(shown(start(FindGameListActivity.class, "title", "Hot", "param", "hot")).contains("网络不给力"));
    }

    @Test
    public void moderatorListShowsTheModerators() throws Exception {
        // An empty list of moderators is enough for the moderator fragment to be placed.
        assertTrue(container(start(ForumModeratorListActivity.class, "data", new ArrayList<Object>()))
                instanceof ForumModeratorFragment);
    }

    @Test
    public void forumSectionSelectShowsItsTabs() throws Exception {
        // The section chooser takes no extras; only its title is checked.
        assertTrue(shown(start(ForumSectionSelectActivity.class)).contains("选择版块"));
    }

    @Test
    public void developerGamesShowTitleAndEmptyState() throws Exception {
        // The title extra must be shown as given, alongside the failed-request notice of the empty
        // list.
        String texts = shown(start(GameComGameListActivity.class, "title", "Dev C", "developer_id", "1"));
        assertTrue(texts.contains("Dev C"));
        assertTrue(texts.contains("网络不给力"));
    }

    @Test
    public void gameDetailFromALinkShowsItsTabs() throws Exception {
        assertTrue(shown(start(GameDetailAppLinkActivity.class, "absid", "1")).contains("论坛"));
    }

    @Test
    public void imageBrowseCountsItsImages() throws Exception {
        // An empty browse model gives a count of zero in the counter text.
        assertTrue(shown(start(ImageBrowseActivity.class, "image_browse_object", new ImagesBrowseModel())).contains("共0张"));
    }

    @Test
    public void inviteContactsReadsTheContacts() throws Exception {
        // Checks the contacts invite screen's title text; this test grants no permission.
        assertTrue(shown(start(InviteContactsActivity.class)).contains("邀请手机联系人"));
    }

    @Test
    public void topicFromALinkShowsTopicDetail() throws Exception {
        // The topic page's title is checked after the topic request fails.
        assertTrue(shown(start(MaoZhuaTopDetailAppLinkActivity.class, "absid", "1")).contains("主题详情"));
    }

    @Test
    public void attendedUsersShowTheEmptyStateAfterAFailedRequest() throws Exception {
        // No extras are given; the title and the failed-request notice must appear together.
        String texts = shown(start(MyAttenedUsersListActivity.class));
        assertTrue(texts.contains("关注的人"));
        assertTrue(texts.contains("网络不给力"));
    }

    @Test
    public void myCommentShowsItsList() throws Exception {
        assertTrue(shown(start(MyCommentActivity.class)).contains("下拉刷新"));
    }

    @Test
    public void myRedeemCodesShowTitleAndEmptyState() throws Exception {
        String texts = shown(start(MyRedeemCodeListActivity.class));
        assertTrue(texts.contains("我的兑换码"));
        assertTrue(texts.contains("网络不给力"));
    }

    /** The page the screen shows (the first fragment whose view is shown). */
    private static Fragment content(FragmentActivity activity) {
        // getFragments lists the manager's fragments in its own order. The first one whose view
        // exists and is shown is taken as the page, and null is returned when there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().isShown()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void weiboFriendsInviteShowsNoFriends() throws Exception {
        assertTrue(shown(start(MyWeiboFriendsInviteActivity.class)).contains("邀请微博好友"));
    }

    @Test
    public void weiboFriendsInviteOffersARetryOnceTheRequestFails() throws Exception {
        // With no server the friends request fails, so the error view is shown once start returns.
        MyWeiboFriendsInviteActivity activity = start(MyWeiboFriendsInviteActivity.class);
        View error = activity.findViewById(R.id.error);
        assertTrue(error.isShown());

        error.performClick();
        // Runs only the next main-thread task, the one the click posted, so the loading state can
        // be seen before the request fails again.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(activity.findViewById(R.id.shimmer_view).isShown());
        // The repeated request fails too. The loop waits up to 20 rounds, each a 20 ms sleep plus
        // 100 ms of main-looper time, for the error view to come back.
        for (int i = 0; i < 20 && !error.isShown(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(error.isShown());
    }

    /** Taps the shown error notice under root; the page goes back to loading. */
    private static void retryFromTheErrorNotice(View root) {
        View error = root.findViewById(R.id.error);
        assertTrue(error.isShown());
        error.performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(((View) error.getParent()).findViewById(R.id.shimmer_view).isShown());
    }

    @Test
    public void failedListsAreAskedAgainFromTheirErrorNotice() throws Exception {
        // Each screen is started as its caller starts it, and its first error notice is tapped.
        retryFromTheErrorNotice(start(DialogListActivity.class, "authorId", "1", "parentId", "2", "topicId", "3")
                .getWindow().getDecorView());
        retryFromTheErrorNotice(start(MyAttenedUsersListActivity.class).getWindow().getDecorView());
        // launch is used instead of start because the controller is needed to destroy the screen
        // afterwards.
        ActivityController<ReplyCommentActivity> reply = Screens.launch(
                new Intent(RuntimeEnvironment.getApplication(), ReplyCommentActivity.class).putExtra("commentid", "c1"),
                ReplyCommentActivity.class);
        retryFromTheErrorNotice(reply.get().getWindow().getDecorView());
        // destroyed, so its page takes no comment sent in a later test
        reply.pause().stop().destroy();
        retryFromTheErrorNotice(start(FindGameListActivity.class, "title", "Hot", "param", "hot").getWindow().getDecorView());
        retryFromTheErrorNotice(start(GameComGameListActivity.class, "title", "Dev C", "developer_id", "1")
                .getWindow().getDecorView());
        retryFromTheErrorNotice(start(TabGameListActivity.class).getWindow().getDecorView());
        retryFromTheErrorNotice(start(PromoteGameListActivity.class).getWindow().getDecorView());
        retryFromTheErrorNotice(start(MyCommentActivity.class).getWindow().getDecorView());
        retryFromTheErrorNotice(start(MCoinExchangeGameActivity.class).getWindow().getDecorView());
        retryFromTheErrorNotice(start(MyRedeemCodeListActivity.class).getWindow().getDecorView());
        retryFromTheErrorNotice(start(RedPacketICreatedActivity.class).getWindow().getDecorView());
        for (String tab : new String[] {"reply", "position", "attention"}) {
            // Each tab name is passed as the "type" extra. The container's fragment holds that
            // tab's page as a child fragment tagged with the same name, and only that page's view
            // is searched, so only that tab's notice is tapped.
            Fragment center = (Fragment) container(start(MyMessageActivity.class, "type", tab));
            retryFromTheErrorNotice(center.getChildFragmentManager().findFragmentByTag(tab).getView());
        }
        retryFromTheErrorNotice(start(MyGameActivity.class).getWindow().getDecorView());
        retryFromTheErrorNotice(start(UserGiftCategoryActivity.class).getWindow().getDecorView());
        retryFromTheErrorNotice(start(GameNavigationLiveListActivity.class, "gameid", "g1", "gameName", "game one")
                .getWindow().getDecorView());
        // the video tab's stream, and three lists no screen of the manifest holds, each in a bare host
        for (Fragment page : new Fragment[] {new VideoStreamFragment(), new LiveListFragment(),
                new GiftListItemFragment(), new KanHomeDefaultFragment()}) {
            // A plain FragmentActivity hosts each fragment. commitNow adds the fragment at once,
            // so its view exists when the wait loop reads it.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // Waits up to 20 rounds for the fragment's own request to fail and show its error view
            // before tapping it.
            for (int i = 0; i < 20 && !page.getView().findViewById(R.id.error).isShown(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            retryFromTheErrorNotice(page.getView());
        }
    }

    /** The friends request's answer with one user, delivered on a thread of the HTTP client's own. */
    private static void answerOnAnotherThread(final WeiboFriendsInviteFragment fragment, String name) throws Exception {
        // The request only fills the response's required request field; its URL is never fetched.
        Request request = new Request.Builder().url("https://api.weibo.com/2/friendships/followers.json").build();
        // A 200 response whose JSON body lists one user with the given name.
        final Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200)
                .message("OK").body(ResponseBody.create(MediaType.parse("application/json"),
                        "{\"users\":[{\"name\":\"" + name + "\"}]}")).build();
        // onResponse is called with a null call on a thread other than the test's, as the HTTP
        // client would call it. Checked exceptions are wrapped so the lambda can throw them.
        Thread thread = new Thread(() -> {
            try {
                fragment.onResponse(null, response);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        // join makes the callback finish before the test goes on to idle the main looper.
        thread.join();
    }

    @Test
    public void weiboFriendsArrivingWhileTheListIsLaidOutAreListed() throws Exception {
        MyWeiboFriendsInviteActivity activity = start(MyWeiboFriendsInviteActivity.class);
        // The container fragment is the one that receives the friends answer.
        WeiboFriendsInviteFragment fragment = (WeiboFriendsInviteFragment) container(activity);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_list_view_0af6)).getRefreshableView();
        answerOnAnotherThread(fragment, "Amy");
        // Runs whatever the callback posted to the main thread, so the list can show the first
        // name.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity).contains("Amy|"));

        // the answer to a second request (the screen resumed before the first came back) lands
        // between the list's measure and its layout
        list.requestLayout();
        // Measuring with EXACTLY specs at the list's current size, and then laying out at its
        // current bounds, splits one layout pass into two steps, so the second answer can be
        // delivered between them.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        answerOnAnotherThread(fragment, "Bob");
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        ShadowLooper.idleMainLooper();
        // The name from the answer that arrived mid-layout must still be listed once the main
        // thread has caught up.
        assertTrue(shown(activity).contains("Bob|"));
    }

    @Test
    public void otherFansListShowsNoFans() throws Exception {
        // The fans request fails, so the empty list shows the failed-request notice.
        assertTrue(shown(start(OtherFansListActivity.class, "userid", "1")).contains("网络不给力"));
    }

    @Test
    public void otherUserMoreShowsTheUserPage() throws Exception {
        // The footer text of the user page's list is checked.
        assertTrue(shown(start(OtherUserMoreActivity.class, "userid", "1")).contains("上拉加载更多"));
    }

    @Test
    public void phoneNumberChangeShowsItsTitle() throws Exception {
        // Only the title is checked; the screen takes no extras.
        assertTrue(shown(start(PhoneNumberChangeActivity.class)).contains("修改手机号"));
    }

    @Test
    public void replyToATopicShowsItsTitle() throws Exception {
        // mode, topicId and flag are passed as the reply caller passes them, and the title for a
        // reply to the topic's author is checked.
        assertTrue(shown(start(PostTopicActivity.class, "mode", "reply", "topicId", "5", "flag", "create"))
                .contains("回复楼主"));
    }

    @Test
    public void promotionDetailHoldsItsPage() throws Exception {
        // content is used rather than container because this screen's page is found among the
        // manager's fragments by visibility.
        assertTrue(content(start(PromotionDetailActivity.class, "absid", "1")) instanceof PromotionDetailFragment);
    }

    @Test
    public void cloudGamePlayHoldsThePlayer() throws Exception {
        // The Boolean extra is put as a boolean by Screens.start, and the screen's shown page must
        // be the play SDK's fragment.
        assertTrue(content(start(RFGamePlayActivity.class, "gamedetailid", "77", "postEventWithadRFGame", true))
                instanceof PlayFragment);
    }

    @Test
    public void cloudGamePlayScalesAPortraitStreamOfAnUnlistedWidth() throws Exception {
        // the stream size the player kept on pause: 600x1000, a portrait width with no overlay of its own
        RuntimeEnvironment.getApplication().getSharedPreferences("origWH", 0).edit().putInt("w", 600).putInt("h", 1000)
                .commit();
        // The preferences are written before start, so the player finds the 600 by 1000 size when
        // it sets up.
        Fragment play = content(start(RFGamePlayActivity.class, "gamedetailid", "77", "postEventWithadRFGame", true));
        // playMatrix is private, so reflection reads it from the player view inside the play
        // fragment. A non-null value means a scale was computed for that size.
        java.lang.reflect.Field matrix = com.brivitor.playsdk.widget.PlayerView.class.getDeclaredField("playMatrix");
        matrix.setAccessible(true);
        assertTrue(matrix.get(play.getView().findViewById(R.id.playview)) != null);
    }

    @Test
    public void searchAlbumUserAsksForUsersAndAlbums() throws Exception {
        // The boolean extra switches the search to users and albums, and the search box's hint
        // text is checked.
        SearchAlbumUserActivity activity = start(SearchAlbumUserActivity.class, "is_search_album_user", true);
        assertTrue(((TextView) activity.findViewById(R.id.et_search)).getHint().toString().contains("搜索用户、合集"));
    }

    @Test
    public void sendCommentShowsTheDraft() throws Exception {
        // send_comment_type goes in as an int extra because 0 is an Integer, and the draft text
        // given as an extra must be shown.
        assertTrue(shown(start(SendCommentActivity.class, "send_comment_absid", "1", "send_comment_type", 0,
                "send_comment_content", "draft text")).contains("draft text"));
    }

    @Test
    public void settingInformShowsItsTitle() throws Exception {
        assertTrue(shown(start(SettingInformActivity.class)).contains("通知设置"));
    }

    @Test
    public void tabGameListShowsItsList() throws Exception {
        assertTrue(shown(start(TabGameListActivity.class)).contains("上拉加载更多"));
    }

    @Test
    public void taskExperGameShowsItsTitleAndBackCloses() throws Exception {
        TaskExperGameActivity activity = start(TaskExperGameActivity.class);
        assertTrue(shown(activity).contains("做游戏任务领报酬"));
        activity.findViewById(R.id.title_left_layout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userCommentDetailShowsNoReplies() throws Exception {
        assertTrue(shown(start(UserCommentDetailActivity.class, "commentModel", new CommenItemtModel(), "commentType", 1))
                .contains("网络不给力"));
    }

    @Test
    public void wbGameWebHoldsItsPage() throws Exception {
        // The URL is only passed as an extra; the check is on which fragment is placed, not on any
        // loading.
        assertTrue(content(start(WbGameWebActivity.class, "url", "http://127.0.0.1:8973/g.html")) instanceof WbGameWebFragment);
    }

    /** Adds the item to the database's objects. */
    private static <T> void store(String db, T item) {
        // Opens the db4o file by name, saves the item and closes the file in finally, so it is
        // closed even when save throws.
        Db4oDatabase database = new Db4oDatabase(db).open();
        try {
            // The predicate given to save returns false for every stored object.
            database.save(item, new Predicate<T>() {
                @Override
                public boolean match(T stored) {
                    return false;
                }
            });
        } finally {
            database.close();
        }
    }

    @Test
    public void downloadsListTheRecordedVideos() throws Exception {
        VideoDownLoadModel video = new VideoDownLoadModel();
        // id, title and progress are set; progress 40 is expected on screen as "40%".
        video.setId("media42");
        video.setTitle("Boss fight");
        video.setProgress(40);
        // the download manager's record
        store("media_download.db4o", video);
        // The title and the percentage are expected in one text, separated by two spaces.
        assertTrue(shown(start(MyDownLoadActivity.class)).contains("Boss fight  40%"));
    }

    @Test
    public void anchorSearchFiltersTheStoredAnchorsAndBackClosesAPickedOneFirst() throws Exception {
        AnchorListModel a = new AnchorListModel();
        a.setUid("1");
        a.setNickname("Alice");
        AnchorListModel b = new AnchorListModel();
        b.setUid("2");
        b.setNickname("Bob");
        // Both anchors go into the same anchors database.
        store(DBConstant.KAN_DB_ANCHORS.getPath(), a);
        store(DBConstant.KAN_DB_ANCHORS.getPath(), b);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KanSearchPagerActivity.class);
        // The page extra is the ordinal of the Anchor label, the same int the followed-anchors
        // screen sends, as the next test checks.
        intent.putExtra("page", Label.Anchor.ordinal());
        KanSearchPagerActivity activity = start(intent, KanSearchPagerActivity.class);
        // Before any filter, both stored anchors are listed, in the order they were stored.
        assertTrue(shown(activity).contains("Alice|Bob|"));
        KanSearchPagerFragment search = (KanSearchPagerFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // Child 0 of the fragment's content is taken as the search box and child 1 as the result
        // list, as the casts below require.
        ViewGroup content = (ViewGroup) ((ViewGroup) search.getView()).getChildAt(0);
        ((EditText) content.getChildAt(0)).setText("Bo");
        // 100 ms of main-looper time lets the filter triggered by the text change run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // With "Bo" typed, only Bob remains, so Alice must no longer be shown.
        assertFalse(shown(activity).contains("Alice"));

        ((ListView) content.getChildAt(1)).performItemClick(null, 0, 0);
        // Clicking position 0 of the filtered list picks Bob, and the fragment must then have a
        // current page.
        assertTrue(search.getCurrentPage() != null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back key only closes the picked anchor's page, so the screen must not finish
        // yet.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        // With no page open, a second back key finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followedAnchorsShowUnderTheirTitleAndSearchOpensTheAnchorSearch() throws Exception {
        AnchorListModel fan = new AnchorListModel();
        fan.setUid("3");
        fan.setNickname("Carol");
        // Only this anchor is marked as followed. The other is stored without the mark and must
        // not be listed.
        fan.setIsFans(1);
        AnchorListModel other = new AnchorListModel();
        other.setUid("4");
        other.setNickname("Dave");
        store(DBConstant.KAN_DB_ANCHORS.getPath(), fan);
        store(DBConstant.KAN_DB_ANCHORS.getPath(), other);
        AttentionAnchorListActivity activity = start(AttentionAnchorListActivity.class);
        String texts = shown(activity);
        // The title is read from resources rather than written out, and it must be in the shown
        // text.
        assertTrue(texts.contains(activity.getString(R.string.anchor_list_attention_title)));
        assertTrue(texts.contains("Carol|"));
        assertFalse(texts.contains("Dave"));

        activity.findViewById(R.id.kan_detail_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KanSearchPagerActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 tells a missing extra apart from the Anchor ordinal.
        assertEquals(Label.Anchor.ordinal(), next.getIntExtra("page", -1));
    }

    @Test
    public void creditPopupOpensInItsWindowAndCloses() throws Exception {
        // A bare Activity hosts the popup. show starts an activity rather than drawing in place,
        // and that intent is captured here.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CreditGrantedPopupAttacher popup = new CreditGrantedPopupAttacher(host);
        // Of the data given, the last value is expected on screen as "+5".
        popup.setData("guid1", "t1", "100", "5");
        popup.show();
        Intent next = shadowOf(host).getNextStartedActivity();
        // The captured intent is started as given, to check the window screen it opens.
        WindowAttacherActivity activity = start(next, WindowAttacherActivity.class);
        assertTrue(shown(activity).contains("+5|"));

        activity.findViewById(R.id.close_icon).performClick();
        // Clicking the close icon must finish the window screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void liveRoomPlayerOfThePlaySdkTakesItsOrientation() throws Exception {
        // the host initializes the SDK before it opens its screens
        try {
            MiroRoTVSDK.instance().initialize(RuntimeEnvironment.getApplication(),
                    new CSGlobalConfig(RuntimeEnvironment.getApplication(), "k", "s", null));
        } catch (IllegalStateException initializedBefore) {
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class);
        intent.putExtra("roomid", "r1");
        // With portrait set to false, the player must ask for landscape orientation.
        intent.putExtra("portrait", false);
        VideoPlayer activity = start(intent, VideoPlayer.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void giftRowsHoldTheSeekBarTheirListsCastTo() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Each gift grid layout is inflated on its own, and its seek bar must be the class its
        // list casts it to: the round one for the user gift grid and the plain one for the other.
        assertTrue(inflater.inflate(R.layout.user_gift_gathering_list_grid, null)
                .findViewById(R.id.item_square_seekBar) instanceof CustomRoundSeekBar);
        assertTrue(inflater.inflate(R.layout.gift_gathering_list_grid, null)
                .findViewById(R.id.item_square_seekBar) instanceof CustomSeekBar);
    }
}
