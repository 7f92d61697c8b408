package com.sina.sina973.activity;

import static com.sina.sina973.activity.Screens.shown;
import static com.sina.sina973.activity.Screens.start;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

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
import com.sina.sina973.fragment.BaseWebFragment;
import com.sina.sina973.fragment.GestureSettingFragment;
import com.sina.sina973.fragment.PromotionDetailFragment;
import com.sina.sina973.fragment.PromotionListFragment;
import com.sina.sina973.fragment.SearchFragment;
import com.sina.sina973.fragment.SearchFragment2;
import com.sina.sina973.fragment.WbGameWebFragment;
import com.sina.sina973.fragment.WebViewFragment;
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
    public void mySpellListShowsItsTitle() throws Exception {
        assertTrue(shown(start(MySpellListActivity.class)).contains("我发起的拼单"));
    }

    @Test
    public void weiboFriendsInviteShowsNoFriends() throws Exception {
        assertTrue(shown(start(MyWeiboFriendsInviteActivity.class)).contains("暂无可邀请的联系人"));
    }

    @Test
    public void onboardShowsItsWall() throws Exception {
        assertTrue(shown(start(OnboardActivity.class)).contains("安利墙"));
    }

    @Test
    public void otherFansListShowsNoFans() throws Exception {
        assertTrue(shown(start(OtherFansListActivity.class, "userid", "1")).contains("暂无粉丝"));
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
    public void promoteGameListShowsNoGames() throws Exception {
        assertTrue(shown(start(PromoteGameListActivity.class)).contains("暂无推广游戏"));
    }

    @Test
    public void promotionDetailHoldsItsPage() throws Exception {
        assertTrue(content(start(PromotionDetailActivity.class, "absid", "1")) instanceof PromotionDetailFragment);
    }

    @Test
    public void promotionListHoldsItsPage() throws Exception {
        assertTrue(content(start(PromotionListActivity.class)) instanceof PromotionListFragment);
    }

    @Test
    public void cloudGamePlayHoldsThePlayer() throws Exception {
        assertTrue(content(start(RFGamePlayActivity.class, "gamedetailid", "77", "postEventWithadRFGame", true))
                instanceof PlayFragment);
    }

    @Test
    public void redPacketsICreatedShowsNone() throws Exception {
        assertTrue(shown(start(RedPacketICreatedActivity.class)).contains("你还未发起过拆红包"));
    }

    @Test
    public void replyCommentShowsTheFirstFloor() throws Exception {
        assertTrue(shown(start(ReplyCommentActivity.class)).contains("1楼"));
    }

    @Test
    public void rewardPasswordSettingsHoldsTheGesturePage() throws Exception {
        assertTrue(content(start(RewardPasswordSettingsActivity.class, "to", 0)) instanceof GestureSettingFragment);
    }

    @Test
    public void searchHoldsTheSearchPage() throws Exception {
        assertTrue(content(start(SearchActivity.class, "search_type", 0)) instanceof SearchFragment);
    }

    @Test
    public void searchAlbumUserAsksForUsersAndAlbums() throws Exception {
        SearchAlbumUserActivity activity = start(SearchAlbumUserActivity.class, "is_search_album_user", true);
        assertTrue(((TextView) activity.findViewById(R.id.et_search)).getHint().toString().contains("搜索用户、合集"));
    }

    @Test
    public void searchGameShowsItsPage() throws Exception {
        assertTrue(content(start(SearchGameActivity.class, "album_content_game_data", new ArrayList<Object>())) instanceof SearchFragment2);
    }

    @Test
    public void sendCommentShowsTheDraft() throws Exception {
        assertTrue(shown(start(SendCommentActivity.class, "send_comment_absid", "1", "send_comment_type", 0,
                "send_comment_content", "draft text")).contains("draft text"));
    }

    @Test
    public void settingShowsClearCache() throws Exception {
        assertTrue(shown(start(SettingActivity.class)).contains("清除缓存"));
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
    public void taskShareOffersTheShareTargetsOnceStorageIsAllowed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(shown(start(TaskShareActivity.class)).contains("朋友圈"));
    }

    @Test
    public void userCommentDetailShowsNoReplies() throws Exception {
        assertTrue(shown(start(UserCommentDetailActivity.class, "commentModel", new CommenItemtModel(), "commentType", 1))
                .contains("暂无信息"));
    }

    @Test
    public void userListShowsItsList() throws Exception {
        assertTrue(shown(start(UserListActivity.class)).contains("下拉刷新"));
    }

    @Test
    public void userProtocolShowsItsTitle() throws Exception {
        assertTrue(shown(start(UserProtocalActivity.class)).contains("用户协议"));
    }

    @Test
    public void walletShowsItsActions() throws Exception {
        assertTrue(shown(start(WalletActivity.class)).contains("提现账户设置"));
    }

    @Test
    public void wbGameWebHoldsItsPage() throws Exception {
        assertTrue(content(start(WbGameWebActivity.class, "url", "http://127.0.0.1:8973/g.html")) instanceof WbGameWebFragment);
    }

    @Test
    public void webBrowserHoldsItsPage() throws Exception {
        assertTrue(shown(start(WebBrowserActivity.class, "url", "http://127.0.0.1:8973/b.html")).contains("前进"));
    }

    @Test
    public void webDetailHoldsItsPage() throws Exception {
        assertTrue(content(start(WebDetailActivity.class, "url", "http://127.0.0.1:8973/d.html")) instanceof BaseWebFragment);
    }

    @Test
    public void webDetailNewHoldsItsPage() throws Exception {
        assertTrue(content(start(WebDetailNewActivity.class, "url", "http://127.0.0.1:8973/n.html")) instanceof WebViewFragment);
    }

    @Test
    public void extensionProtocolAsksForConsent() throws Exception {
        assertTrue(shown(start(WebExtensionProtocolActivity.class, "url", "http://127.0.0.1:8973/p.html")).contains("同意"));
    }

    @Test
    public void withDrawShowsItsForm() throws Exception {
        assertTrue(shown(start(WithDrawActivity.class)).contains("提现申请"));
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
