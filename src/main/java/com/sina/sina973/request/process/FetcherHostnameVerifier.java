/*
 * Checks each host name against its TLS session by delegating to the platform default verifier
 * from HttpsURLConnection. Its answer is therefore the same one a plain HTTPS connection would
 * give.
 */
package com.sina.sina973.request.process;

import com.sina.sinagame.request.process.OkHttpJsonFetcher;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class FetcherHostnameVerifier
  implements HostnameVerifier
{
  /**
   * Holds the fetcher this verifier was made for; the check itself depends only on the host name
   * and the session.
   */
  final OkHttpJsonFetcher fetcher;

  FetcherHostnameVerifier(OkHttpJsonFetcher client)
  {
    this.fetcher = client;
  }

  @Override
  public boolean verify(String hostname, SSLSession session)
  {
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
  }
}
