package com.sina.sinagame.video;

import static com.sina.sina973.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import com.android.overlay.RunningEnvironment;

import com.sina.sinagame.push.PushManager;
import com.sina.sinagame.push.SinaGamePushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        if (video != null) {
            intent.putExtra("videocontent", (android.os.Parcelable) video);
        }
        return intent;
    }

    @Test
    public void playerOpensTheVideoThenBackLeavesFullScreenThenCloses() {
        assertTrue(PushManager.getInstance() instanceof SinaGamePushManager);

        EnhancedVideoContent video = new EnhancedVideoContent();
        video.setTitle("live");
        video.setTvid("42");
        ActivityController<SinaGameVideoActivity> controller =
                Robolectric.buildActivity(SinaGameVideoActivity.class, playIntent(video)).setup();
        SinaGameVideoActivity activity = controller.get();

        assertEquals("42", activity.mFragment.getPlayingVideo().getTvid());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerWithoutVideoCloses() {
        SinaGameVideoActivity activity =
                Robolectric.buildActivity(SinaGameVideoActivity.class, playIntent(null)).setup().get();
        assertTrue(activity.isFinishing());
        assertSame(null, activity.mFragment.getPlayingVideo());
    }
}
