/*
 * Runs UserGiftCategoryActivity against a LocalServer that answers the userGiftList action with a
 * one-gift list nested under data.data, and every other request with null data. The activity is
 * opened with no extras, made visible, and polled until the gift's name appears in its shown text.
 */
package com.sina.sinagame.activity;

import static com.sina.sina973.LocalServer.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.LocalServer;
import com.sina.sina973.activity.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gift category screen, opened as the app opens it (no category): the gifts the server
 * answers show in its list.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGiftCategoryActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Waits until the running environment has started, before the server exists or the
        // activity is built.
        waitFor(() -> RunningEnvironment.getInstance().isInitialized());
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                if (uri.contains("action=userGiftList")) {
                    return "{\"result\":\"200\",\"message\":\"\",\"data\":{\"data\":["
                            + "{\"giftId\":\"gf1\",\"gameId\":\"g1\",\"gameName\":\"Game one\",\"giftName\":\"Starter pack\",\"remainCardNum\":5,\"totalCardNum\":9}]}}";
                }
                // Requests other than the gift list succeed with null data, so only the one gift
                // can reach the screen.
                return "{\"result\":\"200\",\"message\":\"\",\"data\":null}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServersGiftsShow() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserGiftCategoryActivity.class);
        final UserGiftCategoryActivity activity = Robolectric.buildActivity(UserGiftCategoryActivity.class, open)
                .setup().visible().get();
        // waitFor returns once the gift name appears in the screen's text.
        waitFor(() -> Screens.shown(activity).contains("Starter pack"));
        String shown = Screens.shown(activity);
        // The shown text is the failure message, so a missing gift reports what the screen did
        // show.
        assertTrue(shown, shown.contains("Starter pack"));
    }
}
