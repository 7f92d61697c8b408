package com.sina.sina973;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.options.EngineOptions;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.Scanner;

/**
 * The app's server in a test, on this machine: each request is recorded (with its body, if it
 * has one) and answered with answer(uri), and the engine's requests go here until stop().
 */
public abstract class LocalServer {

    private final HttpServer server;

    private final List<String> requests = new ArrayList<String>();

    private final List<String> posted = new ArrayList<String>();

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String uri = exchange.getRequestURI().toString();
                Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                String sent = in.hasNext() ? in.next() : "";
                synchronized (requests) {
                    requests.add(uri);
                    if (sent.length() > 0) {
                        posted.add(exchange.getRequestURI().getPath() + " " + sent);
                    }
                }
                byte[] body = answer(uri).getBytes("UTF-8");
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

    /** The body answering a request for uri. */
    protected abstract String answer(String uri);

    /** The requests made so far (other pages of the app may ask the server too). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** The requests so far that carried a body: each its path, a space and the body as sent. */
    public List<String> posted() {
        synchronized (requests) {
            return new ArrayList<String>(posted);
        }
    }

    public boolean requested(String part) {
        return asked(part) > 0;
    }

    /** How many requests so far held part. */
    public int asked(String part) {
        int asked = 0;
        for (String request : requests()) {
            if (request.contains(part)) {
                asked++;
            }
        }
        return asked;
    }

    public void stop() {
        server.stop(0);
        EngineConfig.getInstance().setOptions(new EngineOptions());
    }

    /** Runs the main looper for rounds of 25 ms, while the app's requests are answered. */
    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until done holds, for about 5 s at most. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            idle(1);
        }
    }
}
