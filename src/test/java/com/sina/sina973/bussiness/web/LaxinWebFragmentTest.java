/*
 * Starts the invite activity against a local server and checks two things about its web fragment.
 * It must load the invite URL named in the event-config answer. A share whose answer carries no
 * image must still close the loading dialog. Each test polls the main looper while the requests
 * complete, and the server runs from setUp until tearDown stops it.
 */
package com.sina.sina973.bussiness.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sina.engine.base.config.EngineConfig;
import com.sina.sina973.LocalServer;
import com.sina.sina973.activity.LaxingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaxinWebFragmentTest {

    private LocalServer server;

    private String inviteUrl;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Only the event-config request gets the invite URL; every other request,
                // including the share-image one, gets a success with empty data.
                return uri.contains("app/event/getNewUsrEventConf")
                        ? "{\"result\":\"200\",\"message\":\"ok\",\"data\":{\"inviteUserDetailUrl\":\"" + inviteUrl + "\"}}"
                        : "{\"result\":\"200\",\"message\":\"ok\",\"data\":{}}";
            }
        };
        // answer reads the field each time it runs, so setting it after the server is created
        // works as long as no request has come in yet.
        inviteUrl = EngineConfig.getInstance().getServerUrl() + "invite.html";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void invitePageNamedByTheEventConfigIsLoaded() throws Exception {
        LaxingActivity activity = Robolectric.buildActivity(LaxingActivity.class).setup().get();
        LaxinWebFragment fragment = (LaxinWebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Polls up to 200 rounds of 25 ms (about 5 seconds), idling the main looper each round so
        // posted callbacks run, and stops once any URL has been loaded.
        for (int i = 0; i < 200 && shadowOf(fragment.webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(inviteUrl, shadowOf(fragment.webView).getLastLoadedUrl());
    }

    @Test
    public void shareImageWithoutAnImageUrlHidesTheLoadingDialog() throws Exception {
        LaxingActivity activity = Robolectric.buildActivity(LaxingActivity.class).setup().get();
        LaxinWebFragment fragment = (LaxinWebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // the share image answer names no image
        fragment.shareButton.performClick();
        // loadingDialog is read through the fragment class, and its decor view's visibility is
        // what the tap is expected to change.
        View decor = LaxinWebFragment.loadingDialog.getWindow().getDecorView();
        // Same 5-second poll, ending as soon as the decor view is no longer visible.
        for (int i = 0; i < 200 && decor.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.GONE, decor.getVisibility());
    }
}
