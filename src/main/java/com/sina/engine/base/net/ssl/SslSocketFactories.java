package com.sina.engine.base.net.ssl;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Socket factories for https requests.
 */
public class SslSocketFactories {

	/**
	 * Trusts the X.509 certificate in the named asset; with no certificate named, or one that
	 * can't be read, the system's trusted certificates.
	 */
	public static SSLSocketFactory create(Context context, String certificate) {
		if (context != null && certificate != null) {
			InputStream in = null;
			try {
				in = context.getAssets().open(certificate);
				Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
				KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
				store.load(null, null);
				store.setCertificateEntry("server", cert);
				return new SSLSocketFactory(store);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return SSLSocketFactory.getSocketFactory();
	}
}
