/*
 * Drives the settings screen through its view tree, with a local server answering the version
 * check. The row helper finds each setting by its visible text so the test can click it. After
 * each click the test reads the next started activity. It polls for the two steps that finish only
 * after background work: the update screen opening and the cache file disappearing.
 */
package com.sina.sina973.activity;

import static com.sina.sina973.LocalServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.engine.model.VersionUpdate;
import com.sina.sina973.LocalServer;
import com.sina.sinagame.versionupdate.VersionUpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The settings screen as the "more" page opens it: its rows lead to the push and video settings,
 * the version check finds a newer version and opens its update screen, and clearing the cache
 * empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server in setUp, which tearDown stops. Only the version check gets
        // a version in its data; any other URI gets an empty object, wrapped in the same
        // result-200 envelope.
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                String data = uri.contains("app/setting/version")
                        ? "{\"android\":{\"version_id\":\"2\",\"version_name\":\"1.1.0\",\"url\":\"http://127.0.0.1/a.apk\"}}"
                        : "{}";
                return "{\"result\":\"200\",\"message\":\"\",\"data\":" + data + "}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Searches depth-first, parent before children, and returns the first TextView whose text
     * equals the label exactly. With no match it returns null, so a mistyped label makes the
     * following performClick throw.
     */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    @Test
    public void eachRowDoesItsJob() throws Exception {
        SettingActivity activity = Screens.start(SettingActivity.class);
        View root = activity.getWindow().getDecorView();

        row(root, "消息推送设置").performClick();
        assertEquals(SettingInformActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(root, "视频自动播放").performClick();
        assertEquals(SettingVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        row(root, "检查更新").performClick();
        Intent update = null;
        // Polls up to 200 rounds of idle(1) and stops at the first started activity; if none
        // comes, update stays null and the next line throws.
        for (int i = 0; i < 200 && update == null; i++) {
            idle(1);
            update = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(VersionUpdateActivity.class.getName(), update.getComponent().getClassName());
        // The update screen must receive the served version as a VersionUpdate extra, so its name
        // is the one in the answer above.
        assertEquals("1.1.0", ((VersionUpdate) update.getSerializableExtra("versionupdate")).getVersion_name());

        File cached = new File(activity.getCacheDir(), "page.tmp");
        // Asserting createNewFile shows the file did not exist before, so its later absence can
        // only come from the clear-cache row.
        assertTrue(cached.createNewFile());
        row(root, "清除缓存").performClick();
        for (int i = 0; i < 200 && cached.exists(); i++) {
            idle(1);
        }
        assertFalse(cached.exists());
    }
}
