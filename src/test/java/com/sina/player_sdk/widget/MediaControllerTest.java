/*
 * Drives the player controller bar in a Robolectric activity. The first test registers a 60000 ms
 * media entry for URL with ShadowMediaPlayer, so the video view prepares it without any network.
 * It attaches the controller and toggles play and pause through doPauseResume. The second test
 * sets the horizontal default screen, measures the controller at 800 by 400 and lays it out lower
 * in its parent. It then checks where the bottom bar ends.
 */
package com.sina.player_sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.sina.player_sdk.VideoInfo;
import com.sina.sinavideo.coreplayer.ISinaVideoView;
import com.sina.sinavideo.coreplayer.SinaVideoFactory;
import com.sina.video_playersdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The player's controller bar drives the video view, which starts a video once prepared: its
 * play/pause pauses it and starts it again; the view reports the video's length.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaControllerTest {

    /**
     * Used only as the key of the shadow player's media entry; nothing is served at this address.
     */
    private static final String URL = "http://127.0.0.1:1/v.mp4";

    @Test
    public void playPauseDrivesThePlayer() {
        // A duration of 60000 ms and a preparation delay of 0, so preparing completes as soon as
        // the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaController controller = (MediaController) LayoutInflater.from(activity)
                .inflate(R.layout.layout_media_controller, null);
        // The controller gets the video info for the same URL.
        controller.setVideoInfo(new VideoInfo(URL));
        ISinaVideoView view = SinaVideoFactory.getInstance().createSinaVideoView(activity);
        view.setMediaController(controller);

        view.setVideoPath(URL);
        // Runs the prepare work posted to the main looper, after which duration and playing state
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, view.getDuration());
        // the core player starts a video once prepared
        assertTrue(view.isPlaying());

        // The first toggle pauses the playing video, and the second starts it again.
        controller.doPauseResume();
        assertFalse(view.isPlaying());

        controller.doPauseResume();
        assertTrue(view.isPlaying());
    }

    @Test
    public void fullScreenKeepsTheBottomBarInsideTheControllerWhereverItSits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaController controller = (MediaController) LayoutInflater.from(activity)
                .inflate(R.layout.layout_media_controller, null);
        controller.setDefaultScreen(MediaController.Screen.Horizontal);
        // The bottom bar inside the inflated controller.
        View bar = controller.findViewById(R.id.playControlMainLayout);
        // as the end of the show animation leaves it
        bar.setVisibility(View.VISIBLE);
        // Exactly 800 by 400. The layout below keeps that height, placing the controller from 300
        // to 700.
        controller.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // placed below other content in its parent
        controller.layout(0, 300, 800, 700);

        assertTrue(bar.getHeight() > 0);
        // getBottom is measured in the controller's own coordinates, so the bar ends at 400, the
        // controller's height, and not at 700 where the controller sits in its parent.
        assertEquals(400, bar.getBottom());
    }
}
