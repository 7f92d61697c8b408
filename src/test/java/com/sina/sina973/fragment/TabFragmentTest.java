/*
 * Drives one game download from start to finish against a LocalServer. Its answer holds the APK
 * body on a latch and reports the download switch as on for app/setting. The test waits for that
 * switch, starts the task through DownloadManager2, opens the download page through
 * DownloadManageFragment.open and switches its pager to the queue. It then toggles the row's
 * button between pause and resume, and releases the file. The finally block releases the latch and
 * stops the server even when an assert fails.
 */
package com.sina.sina973.fragment;

import static com.sina.sina973.LocalServer.idle;
import static com.sina.sina973.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import common.framework.app.config.AppConfigReader;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.download.DownloadFileUtils;
import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.GameUpdateListActivity;
import com.sina.sina973.bussiness.downloader.DownloadInfo;
import com.sina.sina973.bussiness.downloader.DownloadManager2;
import com.sina.sina973.bussiness.gamedownload.GameDownloadButton;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The download management of the "my" page: a game whose download was started is listed in the
 * download queue tab, whose title carries the count in a bubble, with the game's download button:
 * it pauses, goes on and offers the install once the file is in.
 */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentTest {

    @Test
    public void aStartedGameDownloadIsListedInTheDownloadQueue() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The game's file is held back until the test lets it go.
        final CountDownLatch fileSent = new CountDownLatch(1);
        LocalServer server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // A uri with /apk/ blocks until the latch is counted down or 20 seconds pass, so
                // the download stays in progress while the button is toggled.
                if (uri.contains("/apk/")) {
                    try {
                        fileSent.await(20, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    return "PK-an-apk-file-body";
                }
                // app/setting answers with download_button 1; any other uri gets an empty data
                // object.
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + (uri.contains("app/setting") ? "{\"download_button\":1}" : "{}") + "}";
            }
        };
        try {
            Activity main = Robolectric.buildActivity(Activity.class).setup().get();
            // Waits until the app's switch config, read through the main activity, reports the
            // download button as on.
            waitFor(() -> AppConfigReader.getSwitchConfig(main).getDownload_button() == 1);
            MaoZhuaGameDetailModel game = new MaoZhuaGameDetailModel();
            game.setAbsId("g1");
            game.setAbstitle("Chess");
            game.setIdentifier("com.example.chess");
            game.setApplyMode(3);
            // The buy address points at this same server under apk/, so its download reaches the
            // blocking branch of the answer.
            game.setBuyAddress(EngineConfig.getInstance().getServerUrl() + "apk/chess.apk");
            // As the download button starts a game's download.
            DownloadManager2.getInstance().createTaskWithExpansions(DownloadInfo.newBuilder().setUrl(game.getBuyAddress())
                    .setTimestamp("Chess.apk").setFileName(game.getBuyAddress()).setTaskId(game.getIdentifier()).setReferer(game.getAbsId())
                    .setDirectory(DownloadFileUtils.getDownloadDir(main, "/DownLoadFile/Apk").getPath()).build(), null, game);
            idle(40);

            // open only starts an activity. The intent it started is taken from the application
            // and built by hand with Robolectric.
            DownloadManageFragment.open(main);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            GameUpdateListActivity activity = Robolectric.buildActivity(GameUpdateListActivity.class, next).setup().get();
            idle(40);
            ((ViewPager) activity.findViewById(R.id.vp_pager)).setCurrentItem(1);
            idle(40);

            // The queue is the pull list inside the pager's child 1, and its first item must be
            // the started game.
            ListView queue = ((PullToRefreshListView) ((ViewPager) activity.findViewById(R.id.vp_pager)).getChildAt(1)
                    .findViewById(R.id.pull_list_view)).getRefreshableView();
            assertEquals("Chess", ((MaoZhuaGameDetailModel) queue.getItemAtPosition(0)).getAbstitle());
            // The queue's tab reads its title, with the count in the bubble beside it.
            TextView bubble = (TextView) activity.findViewById(R.id.tab_bubble);
            assertEquals("下载队列", ((TextView) ((ViewGroup) bubble.getParent()).getChildAt(0)).getText().toString());
            // The bubble sits beside the tab's title in the same parent, and must read 1 for the
            // one queued download.
            assertEquals("1", bubble.getText().toString());

            final GameDownloadButton button = (GameDownloadButton) queue.getChildAt(0).findViewById(R.id.iv_download);
            // The file is still held back, so the button shows the pause label. One click switches
            // it to the download label and a second click switches it back.
            assertEquals("暂停", button.subText.getText().toString());
            button.subText.performClick();
            idle(40);
            assertEquals("下载", button.subText.getText().toString());
            button.subText.performClick();
            idle(40);
            assertEquals("暂停", button.subText.getText().toString());
            // Releasing the latch lets the APK body be sent, and the button must then reach the
            // install label with the progress bar at 100.
            fileSent.countDown();
            waitFor(() -> "安装".contentEquals(button.subText.getText()));
            assertEquals("安装", button.subText.getText().toString());
            assertEquals(100, button.getProgressBar().getProgress());
        } finally {
            // Counting down again frees the server if the test failed before the first release; a
            // latch already at zero is not changed by it.
            fileSent.countDown();
            server.stop();
        }
    }
}
