/*
 * Keeps one shared cache of OkHttp clients keyed by timeout in seconds. getInstance lazily creates
 * the single manager. getClient returns the client for a timeout, building it on first request
 * with equal connect, read and write timeouts, the shared SSL socket factory and a
 * ManagerHostnameVerifier. OkHttpJsonFetcher2 asks it for a client on every request.
 */
package com.sina.sina973.request.process;

import com.sina.sina973.request.process.ssl.SslSocketFactoryProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientManager {

    /**
     * The field is volatile so that the double-checked locking in getInstance only ever hands out
     * a fully constructed manager.
     */
    private static volatile OkHttpClientManager instance;

    /**
     * Clients are keyed by the timeout as requested, not as normalized. For example, getClient(0)
     * and getClient(-5) each get their own entry, although both run with 10 second timeouts.
     */
    private Map<Integer, OkHttpClient> clients = new ConcurrentHashMap<>();

    public static OkHttpClientManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientManager.class) {
                if (instance == null) {
                    instance = new OkHttpClientManager();
                }
            }
        }
        return instance;
    }

    private OkHttpClientManager() {

    }

    /**
     * A non-positive time falls back to 10 seconds. For example, time 0 gives 10 seconds for
     * connecting, reading and writing, and time 30 gives 30 seconds for each.
     */
    private OkHttpClient createClient(int time) {
        int timeoutSec = time;
        if (timeoutSec <= 0) {
            timeoutSec = 10;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(timeoutSec, TimeUnit.SECONDS);
        builder.readTimeout(timeoutSec, TimeUnit.SECONDS);
        builder.writeTimeout(timeoutSec, TimeUnit.SECONDS);
        builder.sslSocketFactory(SslSocketFactoryProvider.getSslSocketFactory());
        builder.hostnameVerifier(new ManagerHostnameVerifier(this));
        return builder.build();
    }

    public OkHttpClient getClient(int time) {
        // The lock makes the lookup and the insert one step, so two threads asking for the same
        // new timeout cannot both build and store a client. The ConcurrentHashMap alone would not
        // make this check-then-put atomic.
        synchronized (clients) {
            OkHttpClient client = clients.get(time);
            if (client != null) {
                return client;
            }
            client = createClient(time);
            clients.put(time, client);
            return client;
        }
    }


}
