package com.sina.sinagame.activity;

import static com.sina.sina973.activity.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.db4o.query.Predicate;
import com.sina.custom.view.CustomRoundSeekBar;
import com.sina.custom.view.CustomSeekBar;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.AnchorListModel;
import com.sina.engine.model.NewsListModel;
import com.sina.engine.model.VideoDownLoadModel;
import com.sina.sinagame.R;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.usercredit.CreditGrantedPopupAttacher;
import com.sina.sinagame.video.Label;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdklib.constants.CSGlobalConfig;

/**
 * The older game screens started as their callers start them (their extras), with no server:
 * each shows what it keeps stored, or its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest3 {

    /** Starts the screen and lets its requests fail. */
    private static <T extends Activity> T start(Intent intent, Class<T> type) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return activity;
    }

    /** Starts the screen with string extras given as key, value pairs. */
    private static <T extends Activity> T start(Class<T> type, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(intent, type);
    }

    /** Adds the item to the database's objects. */
    private static <T> void store(String db, T item) {
        Db4oDatabase database = new Db4oDatabase(db).open();
        try {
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
        video.setId("media42");
        video.setTitle("Boss fight");
        video.setProgress(40);
        // the download manager's record
        store("media_download.db4o", video);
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
        store(DBConstant.KAN_DB_ANCHORS.getPath(), a);
        store(DBConstant.KAN_DB_ANCHORS.getPath(), b);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KanSearchPagerActivity.class);
        intent.putExtra("page", Label.Anchor.ordinal());
        KanSearchPagerActivity activity = start(intent, KanSearchPagerActivity.class);
        assertTrue(shown(activity).contains("Alice|Bob|"));

        ViewGroup content = (ViewGroup) ((ViewGroup) activity.kanSearchFragment.getView()).getChildAt(0);
        ((EditText) content.getChildAt(0)).setText("Bo");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(shown(activity).contains("Alice"));

        ((ListView) content.getChildAt(1)).performItemClick(null, 0, 0);
        assertTrue(activity.kanSearchFragment.getCurrentPage() != null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followedAnchorsShowUnderTheirTitleAndSearchOpensTheAnchorSearch() throws Exception {
        AnchorListModel fan = new AnchorListModel();
        fan.setUid("3");
        fan.setNickname("Carol");
        fan.setIsFans(1);
        AnchorListModel other = new AnchorListModel();
        other.setUid("4");
        other.setNickname("Dave");
        store(DBConstant.KAN_DB_ANCHORS.getPath(), fan);
        store(DBConstant.KAN_DB_ANCHORS.getPath(), other);
        AttentionAnchorListActivity activity = start(AttentionAnchorListActivity.class);
        String texts = shown(activity);
        assertTrue(texts.contains(activity.getString(R.string.anchor_list_attention_title)));
        assertTrue(texts.contains("Carol|"));
        assertFalse(texts.contains("Dave"));

        activity.findViewById(R.id.kan_detail_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KanSearchPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Label.Anchor.ordinal(), next.getIntExtra("page", -1));
    }

    @Test
    public void newsDetailShowsTheStoredNewsOfItsChannel() throws Exception {
        NewsListModel news = new NewsListModel();
        news.setNews_id("n1");
        news.setTitle("Patch notes");
        news.setSummary("New maps");
        store(DBConstant.NEWS_LIST_DB_NAME.getPath("c1"), news);
        String texts = shown(start(NewsDetailActivity.class, "newsdetail_newsid", "n1", "newsdetail_channelid", "c1"));
        assertTrue(texts.contains("Patch notes\nNew maps"));
    }

    @Test
    public void creditPopupOpensInItsWindowAndCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CreditGrantedPopupAttacher popup = new CreditGrantedPopupAttacher(host);
        popup.setData("guid1", "t1", "100", "5");
        popup.show();
        Intent next = shadowOf(host).getNextStartedActivity();
        WindowAttacherActivity activity = start(next, WindowAttacherActivity.class);
        assertTrue(shown(activity).contains("+5|"));

        activity.findViewById(R.id.close_icon).performClick();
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
        intent.putExtra("portrait", false);
        VideoPlayer activity = start(intent, VideoPlayer.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void giftRowsHoldTheSeekBarTheirListsCastTo() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        assertTrue(inflater.inflate(R.layout.user_gift_gathering_list_grid, null)
                .findViewById(R.id.item_square_seekBar) instanceof CustomRoundSeekBar);
        assertTrue(inflater.inflate(R.layout.gift_gathering_list_grid, null)
                .findViewById(R.id.item_square_seekBar) instanceof CustomSeekBar);
    }
}
