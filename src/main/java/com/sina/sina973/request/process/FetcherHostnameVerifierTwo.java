/*
 * Performs host name checks for a fetcher by returning whatever HttpsURLConnection's default
 * verifier decides for the given host name and TLS session.
 */
package com.sina.sina973.request.process;

import com.sina.sinagame.request.process.OkHttpJsonFetcher;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class FetcherHostnameVerifierTwo
        implements HostnameVerifier {

    /**
     * Keeps the fetcher passed in at construction. The outcome of verify depends only on its two
     * arguments and the default verifier.
     */
    final OkHttpJsonFetcher fetcher;

    FetcherHostnameVerifierTwo(OkHttpJsonFetcher client) {
        this.fetcher = client;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
