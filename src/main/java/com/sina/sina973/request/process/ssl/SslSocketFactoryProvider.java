package com.sina.sina973.request.process.ssl;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory of the HTTPS clients: the platform's own, which checks certificates against
 * the system's trusted authorities.
 */
public class SslSocketFactoryProvider {

    private SslSocketFactoryProvider() {
    }

    public static SSLSocketFactory getSslSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
