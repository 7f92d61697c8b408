/*
 * Checks that the game detail screen plays its trailer in the header, run under Robolectric
 * against a LocalServer. The server's answer method wraps every reply in a result of 200, and only
 * URIs containing "gameDetail" get a detail with a trailer; all other URIs get an empty object.
 * The test first registers the trailer's media length with ShadowMediaPlayer. It then opens the
 * screen twice through the fragment's static launchers. Each time, open builds the started
 * activity, waits for the detail to arrive and advances the looper, so playback has begun before
 * the checks run.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.GameDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The game detail plays the game's trailer in its header when opened after a trial play, and
 * goes on from the position the home feed reached.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTrailerTest {

    /**
     * Assigned inside the test itself, and tearDown stops it, so every test in the class must set
     * it before it ends.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the activity from an intent already captured from the started-activity queue and
     * finds the fragment in the activity's container. It blocks until gameDetail is filled from
     * the server, then moves the main looper on by 500 ms so that posted work, such as starting
     * the player, has run.
     */
    private static GameDetailFragment open(Intent intent) throws Exception {
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        GameDetailFragment fragment = (GameDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sina973_activity_container);
        LocalServer.waitFor(() -> fragment.gameDetail != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return fragment;
    }

    @Test
    public void theTrailerPlaysInTheHeader() throws Exception {
        // Without this entry the shadow player knows no media at the path. The 60000 ms duration
        // leaves 30 s to play after the 30000 ms start below, and the second argument gives a
        // preparation delay of zero.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/t.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // The trailer's video_url is the same path registered with the shadow player
                // above, so the player can prepare it.
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + (uri.contains("gameDetail")
                        ? "{\"absId\":\"g1\",\"abstitle\":\"Star Farm\",\"trailer\":{\"video_url\":\"/sdcard/t.mp4\",\"label\":\"Star Farm\"}}" : "{}") + "}";
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        // after a trial play
        GameDetailFragment.openGameDetail(app, "g1", true);
        // The launcher only starts an activity, so the intent is taken from the application's
        // queue and built here.
        GameDetailFragment fragment = open(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, fragment.videoContainer.getVisibility());
        // The player is attached to the header's container and not to some other view.
        assertEquals(fragment.videoContainer, fragment.videoPlayer.getContainer());
        assertEquals("/sdcard/t.mp4", fragment.videoPlayer.getUrl());
        assertTrue(fragment.videoPlayer.isPlaying());

        // from the home feed, at 30 s
        GameDetailFragment.launchGameDetailWithProgress(app, "g1", 30000);
        fragment = open(shadowOf(app).getNextStartedActivity());
        assertTrue(fragment.videoPlayer.isPlaying());
        // The message shows the real position if the check fails. A value of at least 30000 shows
        // that play resumed from the progress passed in rather than from zero.
        assertTrue(String.valueOf(fragment.videoPlayer.getCurrentPosition()), fragment.videoPlayer.getCurrentPosition() >= 30000);
        // to its end: the speed icon shows again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(fragment.videoPlayer.isPlaying());
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.queen_speed_open).getVisibility());
    }
}
