/*
 * Starts SinaGameVideoActivity with the video passed as the "videocontent" extra. It checks
 * playback, the back key, the prompt shown when the connection turns to mobile data, and switching
 * to another listed video. Each test first waits for RunningEnvironment to finish starting. One
 * test answers the player's video requests with a LocalServer subclass, and another feeds a
 * VideoRequestResult straight into the fragment's scheduler.
 */
package com.sina.sinagame.video;

import static com.sina.sina973.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.LocalServer;

import com.sina.sinagame.fragment.LivePlayerFragment;
import com.sina.sinagame.push.PushManager;
import com.sina.sinagame.push.SinaGamePushManager;
import com.sina.sinagame.video.entity.VideoRequestResult;
import com.sina.sinagame.video.entity.VideoSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The video player screen as the app starts it: the application installs the app's push manager
 * (which every screen's resume reads), and the player page plays the video handed in, leaves full
 * screen on back, then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SinaGameVideoActivityTest {

    /** The app's start hooks run on a background thread, then on the main looper. */
    @Before
    public void waitForStart() throws Exception {
        waitFor(() -> RunningEnvironment.getInstance().isInitialized());
    }

    private static Intent playIntent(VideoContent video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinaGameVideoActivity.class);
        // A null video leaves the extra out, which is the case playerWithoutVideoCloses covers.
        if (video != null) {
            // The cast selects the Parcelable overload of putExtra.
            intent.putExtra("videocontent", (android.os.Parcelable) video);
        }
        return intent;
    }

    @Test
    public void playerOpensTheVideoThenBackLeavesFullScreenThenCloses() {
        // Nothing in this suite loads SinaGamePushManager, so this holds only if the app's own
        // start-up installed it.
        assertTrue(PushManager.getInstance() instanceof SinaGamePushManager);

        EnhancedVideoContent video = new EnhancedVideoContent();
        video.setTitle("live");
        video.setTvid("42");
        ActivityController<SinaGameVideoActivity> controller =
                Robolectric.buildActivity(SinaGameVideoActivity.class, playIntent(video)).setup();
        SinaGameVideoActivity activity = controller.get();

        // The tvid handed in is what the fragment reports as playing.
        assertEquals("42", activity.mFragment.getPlayingVideo().getTvid());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // The first back press is consumed (it returns true) and only turns the screen to
        // portrait, leaving the activity open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        // The second back press, now in portrait, finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerWithoutVideoCloses() {
        SinaGameVideoActivity activity =
                Robolectric.buildActivity(SinaGameVideoActivity.class, playIntent(null)).setup().get();
        // Without a video the activity finishes during setup, and the fragment holds no playing
        // video.
        assertTrue(activity.isFinishing());
        assertSame(null, activity.mFragment.getPlayingVideo());
    }

    /** The connection the app is told of, as the system broadcasts it. */
    private static void connect(int type) {
        // Sets the active network on the shadow ConnectivityManager, then sends the system
        // connectivity action so registered receivers see it. Idling the main looper delivers the
        // broadcast before the helper returns.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningToMobileDataPausesThePlayingVideoAndAsksBeforeGoingOn() throws Exception {
        // ShadowMediaPlayer plays only sources it has media info for. This registers the file
        // named in the server's answer, 60000 ms long with a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/t2.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        LocalServer server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // A request naming tvid=t2 gets one replay segment pointing at the registered
                // file; any other request gets a 200 result with null data.
                return uri.contains("tvid=t2")
                        ? "{\"result\":\"200\",\"message\":\"\",\"data\":{\"tvid\":\"t2\",\"islive\":\"0\","
                                + "\"videoList\":[{\"type\":61000,\"url\":\"/sdcard/t2.mp4\",\"title\":\"replay\"}]}}"
                        : "{\"result\":\"200\",\"message\":\"\",\"data\":null}";
            }
        };
        try {
            // Starting on wifi lets playback begin without a prompt.
            connect(ConnectivityManager.TYPE_WIFI);
            EnhancedVideoContent video = new EnhancedVideoContent();
            video.setTitle("replay");
            video.setTvid("t2");
            final SinaGameVideoActivity activity =
                    Robolectric.buildActivity(SinaGameVideoActivity.class, playIntent(video)).setup().get();
            // Playback starts only after the server has answered, so the test waits for it.
            waitFor(() -> activity.mFragment.isPlaying());

            // The switch arrives through the helper's broadcast; no activity method is called
            // directly.
            connect(ConnectivityManager.TYPE_MOBILE);
            assertFalse(activity.mFragment.isPlaying());
            AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(asked != null && asked.isShowing());

            // The positive button agrees to go on. Idling 200 ms lets the restart posted to the
            // main looper run before isPlaying is checked.
            asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(activity.mFragment.isPlaying());
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void anOtherVideoTappedInTheListPlaysThatVideo() throws Exception {
        EnhancedVideoContent video = new EnhancedVideoContent();
        video.setTitle("record");
        video.setTvid("42");
        SinaGameVideoActivity activity =
                Robolectric.buildActivity(SinaGameVideoActivity.class, playIntent(video)).setup().get();
        // mScheduler is private to LivePlayerFragment, so it is read by reflection.
        Field field = LivePlayerFragment.class.getDeclaredField("mScheduler");
        field.setAccessible(true);
        VideoScheduler scheduler = (VideoScheduler) field.get(activity.mFragment);

        // The result goes straight to the scheduler's onReceived, with two parts of video 42 and
        // one entry in the extended list.
        VideoRequestResult result = new VideoRequestResult();
        result.setTvid("42");
        result.setIslive("0");
        result.setVideoList(Arrays.asList(new VideoSegment("record", "http://127.0.0.1/1.mp4", "60"),
                new VideoSegment("record", "http://127.0.0.1/2.mp4", "60")));
        result.setExtendList(Arrays.asList(new VideoSegment("other", "http://127.0.0.1/other.mp4", "60")));
        scheduler.onReceived(result);
        // After onReceived the player is on the first part's url.
        assertEquals("http://127.0.0.1/1.mp4", scheduler.mVideoView.getCurrentVideoInfo().playUrl);

        // Rows: the header, the two parts, the header of the others, the other video.
        View row = scheduler.adapter.getView(4, null, scheduler.listView);
        // The click goes to the row's choice area. Row 4 is the extended video, so the player
        // switches to its url.
        row.findViewById(R.id.video_list_choise_area).performClick();
        assertEquals("http://127.0.0.1/other.mp4", scheduler.mVideoView.getCurrentVideoInfo().playUrl);
    }
}
