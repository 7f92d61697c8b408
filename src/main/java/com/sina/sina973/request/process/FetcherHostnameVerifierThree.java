/*
 * Verifies host names by handing each host name and session to HttpsURLConnection's default
 * verifier and returning its result unchanged.
 */
package com.sina.sina973.request.process;

import com.sina.sinagame.request.process.OkHttpJsonFetcher;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class FetcherHostnameVerifierThree implements HostnameVerifier {

    /**
     * Stores the fetcher given at construction. verify does not consult it, so the result comes
     * from the default verifier alone.
     */
    final OkHttpJsonFetcher fetcher;

    FetcherHostnameVerifierThree(OkHttpJsonFetcher client) {
        this.fetcher = client;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
