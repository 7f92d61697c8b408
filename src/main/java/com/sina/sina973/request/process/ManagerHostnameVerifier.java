/*
 * Gives the same host name decision as HttpsURLConnection's default verifier.
 * OkHttpClientManager.createClient installs a new one on each client it builds.
 */
package com.sina.sina973.request.process;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class ManagerHostnameVerifier implements HostnameVerifier {

    /**
     * Holds the manager that created this verifier; verify itself uses only the host name and the
     * session.
     */
    final OkHttpClientManager manager;

    ManagerHostnameVerifier(OkHttpClientManager client) {
        this.manager = client;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
