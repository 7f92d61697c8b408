package com.sina.sina973.bussiness.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.options.EngineOptions;
import com.sina.sina973.activity.LaxingActivity;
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

@RunWith(RobolectricTestRunner.class)
public class LaxinWebFragmentTest {

    private HttpServer server;

    private String inviteUrl;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        inviteUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/invite.html";
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String answer = exchange.getRequestURI().getPath().endsWith("app/event/getNewUsrEventConf")
                        ? "{\"result\":\"200\",\"message\":\"ok\",\"data\":{\"inviteUserDetailUrl\":\"" + inviteUrl + "\"}}"
                        : "{\"result\":\"200\",\"message\":\"ok\",\"data\":{}}";
                byte[] body = answer.getBytes("UTF-8");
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

    @Test
    public void invitePageNamedByTheEventConfigIsLoaded() throws Exception {
        LaxingActivity activity = Robolectric.buildActivity(LaxingActivity.class).setup().get();
        LaxinWebFragment fragment = (LaxinWebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 200 && shadowOf(fragment.webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(inviteUrl, shadowOf(fragment.webView).getLastLoadedUrl());
    }
}
