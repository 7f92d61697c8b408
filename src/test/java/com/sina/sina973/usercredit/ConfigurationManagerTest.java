package com.sina.sina973.usercredit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.options.EngineOptions;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationManagerTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String answer = exchange.getRequestURI().getPath().endsWith("app/setting")
                        ? "{\"result\":\"200\",\"message\":\"ok\",\"data\":{\"serviceQQ\":\"10001\",\"minWithdraw\":\"10\"}}"
                        : "{\"result\":\"200\",\"message\":\"ok\",\"data\":{}}";
                byte[] body = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        EngineConfig.getInstance().setOptions(new EngineOptions());
    }

    @Test
    public void configFromTheServerReplacesTheBundledOne() throws Exception {
        ConfigurationManager manager = ConfigurationManager.getInstance();
        // the bundled config names no withdrawal limit
        assertEquals("0", manager.getMaxWithdraw().getValue());

        EngineConfig.getInstance().setOptions(new EngineOptions()
                .setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
        manager.onInitialized();
        for (int i = 0; i < 200 && !"10001".equals(manager.getServiceQQ()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("10001", manager.getServiceQQ());
        assertEquals("10", manager.getMinWithdraw().getValue());
        assertEquals("0", manager.getMaxWithdraw().getValue());
    }
}
