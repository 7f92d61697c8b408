/*
 * Submits one text-only album through the shared AlbumSubmitManager, hosted by a bare Activity. A
 * local server answers the add request with whatever the test put in answer. submit waits for the
 * manager's progress dialog to close. Each test then reads the decoded posted bodies and the next
 * started activity.
 */
package com.sina.sina973.bussiness.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sina.sina973.LocalServer;
import com.sina.sina973.activity.AlbumDetailActivity;
import com.sina.sina973.returnmodel.AlbumContentCommitModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Two outcomes of the same submission: an accepted create opens the album detail screen, and a
 * refused one opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumSubmitManagerTest {

    private LocalServer server;

    /**
     * Each test sets this before submit; the server's answer method reads it for the add URI only.
     */
    private String answer;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                return uri.contains("app/combineAlbum/add") ? answer : "{\"result\":\"200\",\"message\":\"ok\",\"data\":{}}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<String> posted() throws Exception {
        List<String> posted = new ArrayList<String>();
        for (String request : server.posted()) {
            if (request.contains("app/combineAlbum/add")) {
                // Bodies are URL-decoded as UTF-8 so the checks can match plain text such as the
                // title and the text item.
                posted.add(URLDecoder.decode(request, "UTF-8"));
            }
        }
        return posted;
    }

    private Activity submit() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumContentCommitModel text = new AlbumContentCommitModel();
        text.setType("text");
        text.setText("first line");
        List<AlbumContentCommitModel> medias = new ArrayList<AlbumContentCommitModel>();
        medias.add(text);
        AlbumSubmitManager manager = AlbumSubmitManager.getInstance();
        // The first argument, create, comes back as the flag extra of the detail screen.
        manager.submitAlbum(activity, "create", "my games", null, medias, new ArrayList<String>(),
                "http://127.0.0.1/cover.png", "edit_page", false);
        // Waits while the progress dialog shows, at most 200 rounds of 25 ms, running the main
        // looper each time. This reads progressDialog directly, so submitAlbum must have set it
        // before it returns.
        for (int i = 0; i < 200 && manager.progressDialog.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void createdAlbumIsSentAndOpened() throws Exception {
        // The absId a1 in this answer is what the detail screen must receive as albumId.
        answer = "{\"result\":\"200\",\"message\":\"ok\",\"data\":{\"absId\":\"a1\",\"image\":[]}}";

        Activity activity = submit();

        List<String> posted = posted();
        assertEquals(1, posted.size());
        assertTrue(posted.get(0), posted.get(0).contains("my games"));
        assertTrue(posted.get(0), posted.get(0).contains("first line"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a1", opened.getStringExtra("albumId"));
        assertEquals("create", opened.getStringExtra("flag"));
    }

    @Test
    public void refusedAlbumOpensNothing() throws Exception {
        answer = "{\"result\":\"500\",\"message\":\"title taken\",\"data\":{}}";

        Activity activity = submit();

        // A refused answer is still posted exactly once by this point, and the dialog is closed
        // even though nothing opens.
        assertEquals(1, posted().size());
        assertFalse(AlbumSubmitManager.getInstance().progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
