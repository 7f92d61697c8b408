package com.sina.sina973.activity;

import static com.sina.sina973.activity.Screens.shown;
import static com.sina.sina973.activity.Screens.start;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import com.sina.sina973.R;
import com.sina.sina973.fragment.AssistantListFragment;
import com.sina.sina973.fragment.ForumModeratorFragment;
import com.sina.sina973.fragment.ImageClipFragment;
import com.sina.sina973.intentmodel.ImagesBrowseModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.ExchangeReturnModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sinagame.fragment.ImageBrowseFragment;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.ui.Activity_Common;
import tv.miroro.playsdklib.constants.CSGlobalConfig;

/**
 * Screens started as their callers start them (their extras), with no server: each shows its
 * page, and the lists their empty or error state once the request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest1 {

    private static Object content(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container);
    }

    private static MaoZhuaGameDetailModel game() {
        MaoZhuaGameDetailModel game = new MaoZhuaGameDetailModel();
        game.setAbstitle("Game A");
        return game;
    }

    @Test
    public void liveRoomListOfThePlaySdk() throws Exception {
        // the host initializes the SDK before it opens its screens
        try {
            MiroRoTVSDK.instance().initialize(RuntimeEnvironment.getApplication(),
                    new CSGlobalConfig(RuntimeEnvironment.getApplication(), "k", "s", null));
        } catch (IllegalStateException initializedBefore) {
        }
        Activity_Common activity = start(Activity_Common.class, "roomid", "1", "type", "1");
        assertTrue(activity.getWindow().getDecorView().isShown());
    }

    @Test
    public void albumFromALinkShowsItsEmptyDetail() throws Exception {
        assertTrue(shown(start(AlbumDetailAppLinkActivity.class, "absid", "1")).contains("网络不给力"));
    }

    @Test
    public void pickedImagesOpenInThePagingBrowser() throws Exception {
        AlbumImageBrowseActivity activity = start(AlbumImageBrowseActivity.class, "img_extra", new ArrayList<Object>(),
                "img_position", 0);
        assertTrue(content(activity) instanceof ImageBrowseFragment);
    }

    @Test
    public void allGameTagShowsItsList() throws Exception {
        assertTrue(shown(start(AllGameTagActivity.class, "tagId", "1", "type", "1")).contains("上拉加载更多"));
    }

    @Test
    public void assistantToolShowsItsErrorPageAfterAFailedRequest() throws Exception {
        AssistantToolActivity activity = start(AssistantToolActivity.class);
        assertTrue(content(activity) instanceof AssistantListFragment);
        assertTrue(activity.findViewById(R.id.error).isShown());
    }

    @Test
    public void clipImageShowsTheClipper() throws Exception {
        assertTrue(content(start(ClipImageActivity.class, "input", "/none.jpg")) instanceof ImageClipFragment);
    }

    @Test
    public void dialogListShowsItsList() throws Exception {
        assertTrue(shown(start(DialogListActivity.class, "authorId", "1", "parentId", "2", "topicId", "3"))
                .contains("下拉刷新"));
    }

    @Test
    public void exchangeAsksForConfirmation() throws Exception {
        ExchangeReturnModel item = new ExchangeReturnModel();
        item.setAbstitle("Gift B");
        start(ExchangeLogicActivity.class, "exchangeItem", item);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void findGameListShowsItsEmptyState() throws Exception {
        assertTrue(shown(start(FindGameListActivity.class, "title", "Hot", "param", "hot")).contains("网络不给力"));
    }

    @Test
    public void moderatorListShowsTheModerators() throws Exception {
        assertTrue(content(start(ForumModeratorListActivity.class, "data", new ArrayList<Object>()))
                instanceof ForumModeratorFragment);
    }

    @Test
    public void forumSectionSelectShowsItsTabs() throws Exception {
        assertTrue(shown(start(ForumSectionSelectActivity.class)).contains("选择版块"));
    }

    @Test
    public void developerGamesShowTitleAndEmptyState() throws Exception {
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
        assertTrue(shown(start(ImageBrowseActivity.class, "image_browse_object", new ImagesBrowseModel())).contains("共0张"));
    }

    @Test
    public void inviteContactsReadsTheContacts() throws Exception {
        assertTrue(shown(start(InviteContactsActivity.class)).contains("邀请手机联系人"));
    }

    @Test
    public void topicFromALinkShowsTopicDetail() throws Exception {
        assertTrue(shown(start(MaoZhuaTopDetailAppLinkActivity.class, "absid", "1")).contains("主题详情"));
    }

    @Test
    public void moreShowsCreateAlbum() throws Exception {
        assertTrue(shown(start(MoreActivity.class)).contains("创建合集"));
    }

    @Test
    public void attendedUsersShowTheEmptyStateAfterAFailedRequest() throws Exception {
        String texts = shown(start(MyAttenedUsersListActivity.class));
        assertTrue(texts.contains("关注的人"));
        assertTrue(texts.contains("网络不给力"));
    }

    @Test
    public void myCommentShowsItsList() throws Exception {
        assertTrue(shown(start(MyCommentActivity.class)).contains("下拉刷新"));
    }

    @Test
    public void myForumShowsItsEmptyState() throws Exception {
        assertTrue(shown(start(MyForumActivity.class)).contains("网络不给力"));
    }

    @Test
    public void myGameShowsItsList() throws Exception {
        assertTrue(shown(start(MyGameActivity.class)).contains("上拉加载更多"));
    }

    @Test
    public void myRedeemCodesShowTitleAndEmptyState() throws Exception {
        String texts = shown(start(MyRedeemCodeListActivity.class));
        assertTrue(texts.contains("我的兑换码"));
        assertTrue(texts.contains("网络不给力"));
    }
}
