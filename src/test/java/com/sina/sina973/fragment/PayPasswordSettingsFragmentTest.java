package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.EngineInitializer;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.options.EngineOptions;
import com.sina.sina973.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Pay-password settings of an account not signed in by phone: the page asks for the account info,
 * and an account that already has a phone number skips the phone step; one without stays on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayPasswordSettingsFragmentTest {

    private HttpServer server;

    private final List<String> requests = new ArrayList<String>();

    private String account;

    @Before
    public void setUp() throws Exception {
        new RunningEnvironment(null, null).onCreate(RuntimeEnvironment.getApplication());
        EngineInitializer.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().release();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                synchronized (requests) {
                    requests.add(exchange.getRequestURI().toString());
                }
                byte[] body = ("{\"result\":\"200\",\"message\":\"ok\",\"data\":{\"account\":\"" + account
                        + "\"}}").getBytes("UTF-8");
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

    private PayPasswordSettingsFragment show() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        PayPasswordSettingsFragment fragment = new PayPasswordSettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 200 && !requested("user/getUserInfo"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return fragment;
    }

    private boolean requested(String part) {
        synchronized (requests) {
            for (String request : requests) {
                if (request.contains(part)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aBoundPhoneNumberSkipsThePhoneStep() throws Exception {
        account = "13800000000";
        PayPasswordSettingsFragment fragment = show();

        assertTrue(requests.toString(), requested("user/getUserInfo"));
        assertEquals("手机号码：13800000000", fragment.phoneLabel.getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.forget_password_step_one).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.forget_password_step_two).getVisibility());
    }

    @Test
    public void withoutAPhoneNumberThePhoneStepStays() throws Exception {
        account = "";
        PayPasswordSettingsFragment fragment = show();

        assertTrue(requests.toString(), requested("user/getUserInfo"));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.forget_password_step_one).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.forget_password_step_two).getVisibility());
    }
}
