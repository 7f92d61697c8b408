/*
 * Checks that DownloadManager fetches a file from a local HttpServer and reports on the main
 * looper. The server's handler answers HEAD with only a Content-Length and answers GET with the
 * whole IMAGE. When cutFirstAnswer is set, the first GET gets half of it and a closed connection.
 * Each test registers a listener and collects every result reported for an item. It starts one
 * download and polls the main looper until 100001 arrives. It then compares the saved file byte
 * for byte with IMAGE.
 */
package com.sina.engine.base.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sina.engine.EngineInitializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {

    /**
     * 16 bytes, so a cut answer carries 8 of them.
     */
    private static final byte[] IMAGE = "not really a png".getBytes();

    private HttpServer server;

    /** When set, the first GET sends half the file and then drops the connection. */
    private boolean cutFirstAnswer;

    /**
     * Incremented only while cutFirstAnswer is set, because the && skips answers++ otherwise; it
     * counts GETs, never HEADs.
     */
    private int answers;

    @Before
    public void setUp() throws Exception {
        // The engine is initialised before any DownloadManager is built in the tests.
        EngineInitializer.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which the tests read back with getAddress;
        // backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // Headers must be set before sendResponseHeaders sends them. A HEAD therefore
                // still reports the full 16 bytes even though -1 sends no body.
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(IMAGE.length));
                if ("HEAD".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(200, -1);
                } else if (cutFirstAnswer && answers++ == 0) {
                    // Announces all 16 bytes but writes only 8 before closing, so the client sees
                    // a body cut short.
                    exchange.sendResponseHeaders(200, IMAGE.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(IMAGE, 0, IMAGE.length / 2);
                    out.flush();
                    out.close();
                } else {
                    exchange.sendResponseHeaders(200, IMAGE.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(IMAGE);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadsTheFileAndTellsTheListenerOnTheMainThread() throws Exception {
        final List<Integer> states = new ArrayList<Integer>();
        final List<DownloadItem> done = new ArrayList<DownloadItem>();
        // A fresh manager for each test, built on the initialised application.
        DownloadManager manager = new DownloadManager(RuntimeEnvironment.getApplication());
        manager.addDownloadListener(new DownloadListener() {
            @Override
            public void downLoadCallBack(DownloadItem item, int result) {
                // Fails the test if a callback runs on any thread but the main looper.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                states.add(result);
                // 100001 is the result this test treats as finished; it keeps the item carrying
                // that result.
                if (result == 100001) {
                    done.add(item);
                }
            }
        });

        manager.startDownload("http://127.0.0.1:" + server.getAddress().getPort() + "/ad/splash.png");
        // At most 400 rounds of 25 ms, about 10 s, idling the main looper so queued listener calls
        // run.
        for (int i = 0; i < 400 && done.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The first result reported for a download is expected to be 100005.
        assertEquals(Integer.valueOf(100005), states.get(0));
        assertEquals(1, done.size());
        File file = new File(done.get(0).getLocalPath());
        // The saved name keeps the .png ending of the requested path.
        assertTrue(file.getName().endsWith(".png"));
        assertArrayEquals(IMAGE, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aWholeAnswerToTheRetryIsNotAppendedToThePartOfTheBrokenOne() throws Exception {
        // JUnit builds a new test instance for each test, so the cut applies to this test only.
        cutFirstAnswer = true;
        final List<DownloadItem> done = new ArrayList<DownloadItem>();
        DownloadManager manager = new DownloadManager(RuntimeEnvironment.getApplication());
        manager.addDownloadListener(new DownloadListener() {
            @Override
            public void downLoadCallBack(DownloadItem item, int result) {
                if (result == 100001) {
                    done.add(item);
                }
            }
        });

        manager.startDownload("http://127.0.0.1:" + server.getAddress().getPort() + "/ad/cut.png");
        for (int i = 0; i < 400 && done.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, done.size());
        // Exactly 16 bytes: a retry appended to the broken half would give 8 + 16 = 24.
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(done.get(0).getLocalPath()).toPath()));
    }
}
