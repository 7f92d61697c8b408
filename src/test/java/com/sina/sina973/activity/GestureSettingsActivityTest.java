package com.sina.sina973.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.options.EngineOptions;
import com.sina.sina973.R;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Scanner;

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

    private HttpServer server;

    /** The form of the save request, once sent. */
    private volatile String saved;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                String form = in.hasNext() ? in.next() : "";
                if (exchange.getRequestURI().getPath().endsWith("savePhoneAndGesturePassword")) {
                    saved = URLDecoder.decode(form, "UTF-8");
                }
                byte[] body = "{\"result\":\"200\",\"message\":\"ok\",\"data\":{\"account\":\"\"}}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        EngineConfig.getInstance().setOptions(new EngineOptions()
                .setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
    }

    @After
    public void tearDown() {
        server.stop(0);
        EngineConfig.getInstance().setOptions(new EngineOptions());
    }

    private static void draw(View pad, int... cells) {
        float size = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * size;
            float y = (cells[i] / 3 + 0.5f) * size;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPatternDrawnTwiceIsSavedWithThePhone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureSettingsActivity.class);
        intent.putExtra("to", 2000);
        GestureSettingsActivity activity = Robolectric.buildActivity(GestureSettingsActivity.class, intent).setup().get();
        idle();
        View pad = activity.findViewById(R.id.gesture_set_view);
        assertTrue(pad.getHeight() > 100);

        draw(pad, 0, 1, 2, 5);
        assertEquals("Step1:再次绘制手势密码", ((TextView) activity.findViewById(R.id.lock_hint_text)).getText().toString());
        draw(pad, 0, 1, 2, 4);
        assertEquals("两次输入的密码不一致，请重新输入！", ((TextView) activity.findViewById(R.id.sub_hint_text)).getText().toString());
        draw(pad, 0, 1, 2, 5);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneNumberSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0125", next.getStringExtra("gesturePwd"));
        assertEquals(2000, next.getIntExtra("to", 0));

        PhoneNumberSetActivity phoneStep = Robolectric.buildActivity(PhoneNumberSetActivity.class, next).setup().get();
        idle();
        ((TextView) phoneStep.findViewById(R.id.Retrievepassword_phoneet)).setText("13800000000");
        ((TextView) phoneStep.findViewById(R.id.Retrievepassword_codeet)).setText("1234");
        phoneStep.findViewById(R.id.Retrievepassword_commin).performClick();
        for (int i = 0; i < 200 && saved == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(saved, saved.contains("password=0125"));
        assertTrue(saved, saved.contains("phone=13800000000"));
    }
}
