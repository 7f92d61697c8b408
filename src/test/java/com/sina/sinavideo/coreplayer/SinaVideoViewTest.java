package com.sina.sinavideo.coreplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The core player view opens a video and starts it once ready; a new video starts from its
 * beginning.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SinaVideoViewTest {

    @Test
    public void aNewVideoStartsFromItsBeginning() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:1/a.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 100));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:1/b.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 100));
        SinaVideoView view = new SinaVideoView(RuntimeEnvironment.getApplication());

        // the first video is moved on before it is ready, then the user opens another
        view.setVideoPath("http://127.0.0.1:1/a.mp4");
        view.seekTo(30000);
        view.setVideoPath("http://127.0.0.1:1/b.mp4");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertTrue(view.isPlaying());
        assertTrue(String.valueOf(view.getCurrentPosition()), view.getCurrentPosition() < 30000);
    }
}
