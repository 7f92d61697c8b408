/*
 * Robolectric tests of the video player. The first test opens a one-item list in a plain
 * activity's VDVideoView and plays it against Robolectric's shadow media player. It then reads the
 * playing flag that the activity's VDVideoViewController keeps, before and after calling the
 * controller's onPause and onResume. The second test starts the portrait video screen with its
 * real layout and reads the adapter behind its play list.
 */
package com.sina.sinavideo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.sina.sinagame.R;
import com.sina.sinagame.video.SinaVideoPortraitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * A screen's video plays its list; it pauses with the screen and plays on when the screen comes
 * back, and the screen's widgets read the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VDVideoViewTest {

    @Test
    public void theVideoPlaysOnWhenTheScreenComesBack() {
        // Registers duration 60000 ms and preparation delay 100 ms for this data source so the
        // shadow player can prepare it; the URL must match the one set on the video info below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:1/a.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 100));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VDVideoView view = new VDVideoView(activity);
        VDVideoListInfo list = new VDVideoListInfo();
        VDVideoInfo info = new VDVideoInfo();
        // Same address as the media info registered above, so the shadow player finds it; port 1
        // means nothing is fetched over the network.
        info.mPlayUrl = "http://127.0.0.1:1/a.mp4";
        list.addVideoInfo(info);
        view.open(activity, list);
        view.play(0);
        // Advancing the main looper 200 ms passes the 100 ms preparation delay, so the prepared
        // and start callbacks run before the flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The controller is fetched for the same activity, and its mVDPlayerInfo carries the state
        // checked here.
        VDVideoViewController controller = VDVideoViewController.getInstance(activity);
        assertTrue(controller.mVDPlayerInfo.mIsPlaying);

        // The controller's lifecycle methods are called directly, not through the activity's own
        // lifecycle.
        controller.onPause();
        assertFalse(controller.mVDPlayerInfo.mIsPlaying);
        controller.onResume();
        assertTrue(controller.mVDPlayerInfo.mIsPlaying);
    }

    @Test
    public void thePlayListScreenListsItsVideos() {
        // setup() takes the screen through create, start and resume, so its layout and list are in
        // place.
        Activity activity = Robolectric.buildActivity(SinaVideoPortraitActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.play_list_view);
        // The count of 4 and the second item's title are what the screen lists on its own; the
        // test supplies no data.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("这就是一个测试视频1", ((VDVideoInfo) list.getAdapter().getItem(1)).mTitle);
    }
}
