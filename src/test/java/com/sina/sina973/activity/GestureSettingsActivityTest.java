/*
 * Drives the gesture-password setup against a local server that answers every request with the
 * same success body. The test draws on the pad with synthetic touches in three rounds: a first
 * pattern, then a different second one that brings up the mismatch hint, then the first pattern
 * again, which starts the phone step. That step is started from the captured intent, its phone and
 * code fields are filled and submitted, and the test polls the server's posted forms until the
 * save request arrives with the pattern as the password.
 */
package com.sina.sina973.activity;

import static com.sina.sina973.LocalServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;


import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Setting the gesture password as the wallet opens it (GestureSettingsClickListener, "to"): the
 * pattern drawn twice goes on to the phone step, whose save request carries it as the password.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureSettingsActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // A server is made before each test and stopped after it. answer ignores the URI, so every
        // request, the save included, gets this one success body.
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                return "{\"result\":\"200\",\"message\":\"ok\",\"data\":{\"account\":\"\"}}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The form of the save request, once sent. */
    private String saved() throws Exception {
        // Returns the first posted body that contains the save marker, URL-decoded so that values
        // such as "password=0125" can be matched as plain text. It returns null while no such body
        // has been posted, which the polling loop in the test relies on.
        for (String post : server.posted()) {
            if (post.contains("savePhoneAndGesturePassword ")) {
                return URLDecoder.decode(post, "UTF-8");
            }
        }
        return null;
    }

    /**
     * Cells are numbered 0 to 8, row by row, on a 3 by 3 grid, and each touch lands in the centre
     * of its cell. The first cell gets ACTION_DOWN and the rest get ACTION_MOVE; one ACTION_UP
     * then ends the stroke. All events share one timestamp.
     */
    private static void draw(View pad, int... cells) {
        // The cell size is a third of the pad's shorter side, so the grid fits a pad that is not
        // square. For example, a 600 by 900 pad gives a size of 200, and cell 5 (column 2, row 1)
        // lands at x = 2.5 * 200 = 500 and y = 1.5 * 200 = 300.
        float size = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * size;
            float y = (cells[i] / 3 + 0.5f) * size;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }


    @Test
    public void aPatternDrawnTwiceIsSavedWithThePhone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureSettingsActivity.class);
        intent.putExtra("to", 2000);
        GestureSettingsActivity activity = Robolectric.buildActivity(GestureSettingsActivity.class, intent).setup().get();
        idle(40);
        View pad = activity.findViewById(R.id.gesture_set_view);
        // draw derives its coordinates from the pad's size, so the pad must be laid out before any
        // pattern is drawn.
        assertTrue(pad.getHeight() > 100);

        draw(pad, 0, 1, 2, 5);
        assertEquals("Step2:再次绘制手势密码", ((TextView) activity.findViewById(R.id.lock_hint_text)).getText().toString());
        // This pattern differs from the first only in its last cell, so the two do not match and
        // the screen asks again instead of moving on.
        draw(pad, 0, 1, 2, 4);
        assertEquals("两次输入的密码不一致，请重新输入！", ((TextView) activity.findViewById(R.id.sub_hint_text)).getText().toString());
        // Drawing the first pattern again completes the setup, and cells 0, 1, 2, 5 reach the next
        // screen as the string "0125".
        draw(pad, 0, 1, 2, 5);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneNumberSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0125", next.getStringExtra("gesturePwd"));
        // The "to" extra given to this screen must be passed on unchanged.
        assertEquals(2000, next.getIntExtra("to", 0));

        // The phone step is built from the exact intent the gesture screen issued, so it carries
        // the pattern.
        PhoneNumberSetActivity phoneStep = Robolectric.buildActivity(PhoneNumberSetActivity.class, next).setup().get();
        idle(40);
        ((TextView) phoneStep.findViewById(R.id.Retrievepassword_phoneet)).setText("13800000000");
        ((TextView) phoneStep.findViewById(R.id.Retrievepassword_codeet)).setText("1234");
        phoneStep.findViewById(R.id.Retrievepassword_commin).performClick();
        // The save request reaches the server asynchronously. The loop waits in steps of 25 ms, up
        // to 200 tries (about 5 seconds), runs pending main-looper work on each step, and stops as
        // soon as saved() finds the request.
        for (int i = 0; i < 200 && saved() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle(40);
        }
        String saved = saved();
        // The decoded form is the assertion message, so a failure shows what was actually sent.
        assertTrue(saved, saved.contains("password=0125"));
        assertTrue(saved, saved.contains("phone=13800000000"));
    }
}
