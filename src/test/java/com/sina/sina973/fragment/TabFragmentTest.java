package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.download.DownloadFileUtils;
import com.sina.sina973.R;
import com.sina.sina973.activity.GameUpdateListActivity;
import com.sina.sina973.bussiness.downloader.DownloadInfo;
import com.sina.sina973.bussiness.downloader.DownloadManager2;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The download management of the "my" page: a game whose download was started is listed in the
 * download queue tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentTest {

    private void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    @Test
    public void aStartedGameDownloadIsListedInTheDownloadQueue() throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        MaoZhuaGameDetailModel game = new MaoZhuaGameDetailModel();
        game.setAbsId("g1");
        game.setAbstitle("Chess");
        game.setIdentifier("com.example.chess");
        game.setApplyMode(3);
        game.setBuyAddress("http://127.0.0.1:1/chess.apk");
        // As the download button starts a game's download.
        DownloadManager2.getInstance().createTaskWithExpansions(DownloadInfo.newBuilder().setUrl(game.getBuyAddress())
                .setTimestamp("Chess.apk").setFileName(game.getBuyAddress()).setTaskId(game.getIdentifier()).setReferer(game.getAbsId())
                .setDirectory(DownloadFileUtils.getDownloadDir(main, "/DownLoadFile/Apk").getPath()).build(), null, game);
        settle();

        DownloadManageFragment.open(main);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameUpdateListActivity activity = Robolectric.buildActivity(GameUpdateListActivity.class, next).setup().get();
        settle();
        ((ViewPager) activity.findViewById(R.id.vp_pager)).setCurrentItem(1);
        settle();

        ListView queue = ((PullToRefreshListView) ((ViewPager) activity.findViewById(R.id.vp_pager)).getChildAt(1)
                .findViewById(R.id.pull_list_view)).getRefreshableView();
        assertEquals("Chess", ((MaoZhuaGameDetailModel) queue.getItemAtPosition(0)).getAbstitle());
    }
}
