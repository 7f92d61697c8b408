package com.sina.sina973.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.options.EngineOptions;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The withdrawal account settings screen: an incomplete account sends nothing; a complete one is
 * sent with its ID number, and an accepted one closes the screen with RESULT_OK and opens the
 * review screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WithDrawAccountSettingsActivityTest {

    private HttpServer server;

    private final List<String> requests = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // Only the account requests count; the app's start sends others.
                if (exchange.getRequestURI().toString().contains("setBalancePayAccount")) {
                    requests.add(exchange.getRequestURI().toString());
                }
                byte[] body = "{\"result\":\"200\",\"message\":\"\",\"data\":{}}".getBytes("UTF-8");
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

    private static void collect(View view, List<View> found) {
        if (view instanceof EditText || view instanceof Button) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void onlyACompleteAccountIsSentAndAcceptedOneGoesToReview() throws Exception {
        WithDrawAccountSettingsActivity activity = Robolectric.buildActivity(WithDrawAccountSettingsActivity.class).setup().get();
        List<View> views = new ArrayList<View>();
        collect(activity.getWindow().getDecorView(), views);
        // account, real name, ID number, then the submit button
        EditText account = (EditText) views.get(0);
        EditText realName = (EditText) views.get(1);
        EditText idNumber = (EditText) views.get(2);
        Button submit = (Button) views.get(3);

        account.setText("pay@example.com");
        realName.setText("Li");
        submit.performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, requests.size());

        idNumber.setText("110101199001011234");
        submit.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(requests.get(0), requests.get(0).contains("app/cash/setBalancePayAccount"));
        assertTrue(requests.get(0), requests.get(0).contains("idNumber=110101199001011234"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithDrawAccountReviewingActivity.class.getName(), next.getComponent().getClassName());
    }
}
