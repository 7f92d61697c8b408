/*
 * Runs a JDK HttpServer on a free local port and points the static ApiConstants.serverUrl at it,
 * so LogPushManager's uploads land in a queue the test reads. The handler records each request's
 * method and body and replies with the status held in answer. This lets the test make one upload
 * fail with 500 and the next succeed with 200. The test writes a seek line and signals Wi-Fi to
 * cause the refused send. It then writes a pause line and signals mobile data, expecting both
 * lines in one POST and the log file removed afterwards.
 */
package com.sina.sinavideo.util.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sina.sina973.constant.ApiConstants;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The player's statistics lines reach the statistics server on 127.0.0.1 when a network comes
 * up; a refused send keeps them for the next one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogPushManagerTest {

    private HttpServer server;
    /**
     * Filled on the server's handler thread and drained by the test with a timed poll, so each
     * send is waited for rather than assumed.
     */
    private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it.
     */
    private volatile int answer = 200;
    private String savedServerUrl;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only requests under /video/statistic reach this handler, so the manager's uploads must
        // use that path below serverUrl.
        server.createContext("/video/statistic", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                // read returns -1 at the end of the body, which ends the loop.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                // The status is read before the body is queued, so once the test has polled a
                // request, changing answer affects only later requests.
                int code = answer;
                received.add(ex.getRequestMethod() + " " + out.toString("UTF-8"));
                // A length of -1 sends the status with no response body.
                ex.sendResponseHeaders(code, -1);
                ex.close();
            }
        });
        server.start();
        // serverUrl is static and outlives this test, so stopServer puts the saved value back.
        savedServerUrl = ApiConstants.serverUrl;
        ApiConstants.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        ApiConstants.serverUrl = savedServerUrl;
        server.stop(0);
    }

    @Test
    public void linesReachServerWhenNetworkComesUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the device id that each generated line carries, which is checked below as |dev1|.
        StatisticUtil.init(app, "dev1");
        StatisticUtil.generateSessionTime();
        LogPushManager manager = new LogPushManager(app);
        // The manager's log file in the app's files directory; the test later waits for it to
        // disappear.
        File file = new File(app.getFilesDir(), LogPushManager.FILE_NAME);

        answer = 500;
        manager.writeToFile(StatisticUtil.generateSeekData("v9", "10", "20"));
        manager.wifiConnected();
        // poll gives null after 5 s with no request, and the next line then fails with a
        // NullPointerException.
        String refused = received.poll(5, TimeUnit.SECONDS);
        assertTrue(refused.contains("|dev1|"));

        answer = 200;
        manager.writeToFile(StatisticUtil.generatePauseData("v9", "20"));
        // The refused seek line was kept, so this single POST carries it first and the new pause
        // line second, one per line.
        manager.mobileConnected();
        String sent = received.poll(5, TimeUnit.SECONDS);
        // Strips the method prefix the handler put in front of the body.
        String[] lines = sent.substring("POST ".length()).split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].endsWith("|v9|seek|10|20"));
        assertTrue(lines[1].endsWith("|v9|pause|20"));
        // The file can be removed after the response arrives, so existence is checked up to 50
        // times 100 ms, about 5 s.
        for (int i = 0; i < 50 && file.exists(); i++) {
            Thread.sleep(100);
        }
        assertFalse(file.exists());
        manager.destory();
    }
}
