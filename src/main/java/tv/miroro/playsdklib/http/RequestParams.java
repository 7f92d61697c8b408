/*
 * Pairs keep insertion order, and duplicate keys stay separate, so add("a","1") then add("a","2")
 * writes a=1&a=2.
 */
package tv.miroro.playsdklib.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Ordered request fields, written as a URL query string (without a leading '?').
 */
public class RequestParams {

    private final ArrayList<String[]> params = new ArrayList<String[]>();

    public void add(String key, String value) {
        params.add(new String[]{key, value});
    }

    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        for (String[] p : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Key and value are form-encoded as UTF-8, so a space becomes '+'; a null becomes
            // empty, so add("k", null) writes k=.
            sb.append(encode(p[0])).append('=').append(encode(p[1]));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so in practice this branch is never taken.
            return s;
        }
    }
}
