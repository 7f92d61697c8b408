package com.sina.sina973.bussiness.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.options.EngineOptions;
import com.sina.sina973.activity.AlbumDetailActivity;
import com.sina.sina973.returnmodel.AlbumContentCommitModel;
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
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumSubmitManagerTest {

    private HttpServer server;

    private final List<String> posted = new ArrayList<String>();

    private String answer;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String reply = "{\"result\":\"200\",\"message\":\"ok\",\"data\":{}}";
                if (exchange.getRequestURI().getPath().endsWith("app/combineAlbum/add")) {
                    java.util.Scanner s = new java.util.Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                    posted.add(exchange.getRequestURI() + " " + URLDecoder.decode(s.hasNext() ? s.next() : "", "UTF-8"));
                    reply = answer;
                }
                byte[] body = reply.getBytes("UTF-8");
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

    private Activity submit() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumContentCommitModel text = new AlbumContentCommitModel();
        text.setType("text");
        text.setText("first line");
        List<AlbumContentCommitModel> medias = new ArrayList<AlbumContentCommitModel>();
        medias.add(text);
        AlbumSubmitManager manager = AlbumSubmitManager.getInstance();
        manager.submitAlbum(activity, "create", "my games", null, medias, new ArrayList<String>(),
                "http://127.0.0.1/cover.png", "edit_page", false);
        for (int i = 0; i < 200 && manager.progressDialog.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void createdAlbumIsSentAndOpened() throws Exception {
        answer = "{\"result\":\"200\",\"message\":\"ok\",\"data\":{\"absId\":\"a1\",\"image\":[]}}";

        Activity activity = submit();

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

        assertEquals(1, posted.size());
        assertFalse(AlbumSubmitManager.getInstance().progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
