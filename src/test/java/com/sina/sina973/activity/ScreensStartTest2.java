package com.sina.sina973.activity;

import static com.sina.sina973.activity.Screens.shown;
import static com.sina.sina973.activity.Screens.start;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.brivitor.playsdk.fragment.PlayFragment;
import com.sina.sina973.R;
import com.sina.sina973.fragment.PromotionDetailFragment;
import com.sina.sina973.fragment.WbGameWebFragment;
import com.sina.sina973.returnmodel.CommenItemtModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sinagame.activity.WindowAttacherActivity;
import com.sina.sinagame.usercredit.CreditGrantedPopupAttacher;

/**
 * Screens started as their callers start them (their extras), with no server: each shows its
 * page, and the lists their empty or error state once the request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest2 {

    /** The page the screen shows (the first fragment whose view is shown). */
    private static Fragment content(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().isShown()) {
                return fragment;
            }
        }
        return null;
    }

    private static MaoZhuaGameDetailModel game() {
        MaoZhuaGameDetailModel game = new MaoZhuaGameDetailModel();
        game.setAbstitle("Game A");
        return game;
    }

    @Test
    public void weiboFriendsInviteShowsNoFriends() throws Exception {
        assertTrue(shown(start(MyWeiboFriendsInviteActivity.class)).contains("邀请微博好友"));
    }

    @Test
    public void otherFansListShowsNoFans() throws Exception {
        assertTrue(shown(start(OtherFansListActivity.class, "userid", "1")).contains("网络不给力"));
    }

    @Test
    public void otherUserMoreShowsTheUserPage() throws Exception {
        assertTrue(shown(start(OtherUserMoreActivity.class, "userid", "1")).contains("上拉加载更多"));
    }

    @Test
    public void phoneNumberChangeShowsItsTitle() throws Exception {
        assertTrue(shown(start(PhoneNumberChangeActivity.class)).contains("修改手机号"));
    }

    @Test
    public void phoneNumberSetShowsItsTitle() throws Exception {
        assertTrue(shown(start(PhoneNumberSetActivity.class)).contains("支付密码设置"));
    }

    @Test
    public void replyToATopicShowsItsTitle() throws Exception {
        assertTrue(shown(start(PostTopicActivity.class, "mode", "reply", "topicId", "5", "flag", "create"))
                .contains("回复楼主"));
    }

    @Test
    public void promotionDetailHoldsItsPage() throws Exception {
        assertTrue(content(start(PromotionDetailActivity.class, "absid", "1")) instanceof PromotionDetailFragment);
    }

    @Test
    public void cloudGamePlayHoldsThePlayer() throws Exception {
        assertTrue(content(start(RFGamePlayActivity.class, "gamedetailid", "77", "postEventWithadRFGame", true))
                instanceof PlayFragment);
    }

    @Test
    public void searchAlbumUserAsksForUsersAndAlbums() throws Exception {
        SearchAlbumUserActivity activity = start(SearchAlbumUserActivity.class, "is_search_album_user", true);
        assertTrue(((TextView) activity.findViewById(R.id.et_search)).getHint().toString().contains("搜索用户、合集"));
    }

    @Test
    public void sendCommentShowsTheDraft() throws Exception {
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
        assertTrue(content(start(WbGameWebActivity.class, "url", "http://127.0.0.1:8973/g.html")) instanceof WbGameWebFragment);
    }

    @Test
    public void withDrawRecordListShowsItsList() throws Exception {
        assertTrue(shown(start(WithDrawRecordListActivity.class)).contains("下拉刷新"));
    }

    @Test
    public void wonderCollectionListShowsItsTitle() throws Exception {
        assertTrue(shown(start(WonderCollectionListActivity.class)).contains("精彩合集"));
    }

    @Test
    public void creditPopupOpensInTheWindowAttacher() throws Exception {
        SettingActivity host = start(SettingActivity.class);
        CreditGrantedPopupAttacher popup = new CreditGrantedPopupAttacher(host);
        popup.setData("u1", "1", "100", "5");
        popup.show();
        Intent next = shadowOf(host).getNextStartedActivity();
        WindowAttacherActivity window = Robolectric.buildActivity(WindowAttacherActivity.class, next).setup().get();
        assertTrue(shown(window).contains("+5"));
    }
}
