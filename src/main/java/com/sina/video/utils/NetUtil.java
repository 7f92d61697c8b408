/*
 * Reports network reachability and probes a live-stream URL. isConnected reads the Wi-Fi and
 * mobile connection states from ConnectivityManager and returns true when exactly one of these
 * holds: mobile is connected while Wi-Fi is known but not connected, or Wi-Fi is connected.
 * isLiveEnd opens an HTTP connection to the given URL and reads its body. It returns true when no
 * bytes are ready or no characters were read. Malformed URLs and I/O failures leave the result
 * false.
 */
package com.sina.video.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sina.sinavideo.util.LogS;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetUtil{


    /**
     * Either NetworkInfo may be null, so each state is null-checked before comparing. If the
     * device reports no Wi-Fi info, the first two branches and the Wi-Fi branch are all skipped.
     * The result is then false even when mobile is connected.
     */
    public static boolean isConnected(final Context app) {
        final ConnectivityManager manager = (ConnectivityManager) app
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo wifiInfo = manager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        final NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;

        final NetworkInfo mobileInfo = manager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        final NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;

        LogS.d("wren", "onReceive -- wifiState = " + wifiState + " -- mobileState = " + mobileState);

        boolean flag = false;
        // Mobile-only case: both states must be present, Wi-Fi not CONNECTED and mobile CONNECTED.
        if (null != wifiState && null != mobileState
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED == mobileState) {
            LogS.d("wren", "onReceive -- 手机网络连接成功");
            flag = true;
        } else if (null != wifiState && null != mobileState
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED != mobileState) {

            LogS.d("wren", "onReceive -- 手机没有任何的网络");
            flag = false;
        } else if (null != wifiState && NetworkInfo.State.CONNECTED == wifiState) {
            LogS.d("wren", "onReceive -- 无线网络连接成功");
            flag = true;
        } else {
            // Covers a null Wi-Fi state, and a Wi-Fi state that is not CONNECTED alongside a null
            // mobile state.
            flag = false;
        }

        return flag;
    }
    
    public static boolean isLiveEnd(String urlstr) {
        boolean live_end = false;
        InputStream conn = null;
        HttpURLConnection httpConn = null;
        try {
            URL url = new URL(urlstr);
            httpConn = (HttpURLConnection) url.openConnection();
            conn = httpConn.getInputStream();
            // Only a stream that reports bytes ready at this moment is read. When available()
            // returns 0, the result becomes true without reading anything.
            if (conn != null && conn.available() > 0) {
                BufferedReader in = new BufferedReader(new InputStreamReader(conn));
                int len = 0;
                String line = in.readLine();
                // Reading stops at end of stream or at the first empty line.
                while (line != null && !"".equals(line)) {
                    System.out.println(line);
                    len = len + line.length();

                    if (line.contains("")) {
                        live_end = true;
                        break;
                    }
                    line = in.readLine();
                }
                // If the first line was null or empty, len stays 0, so the probe still counts as
                // ended.
                if (len == 0 && !live_end)
                    live_end = true;
            }
            else
                live_end = true;

        } catch (MalformedURLException e) {
            // A bad URL string is only logged, and live_end keeps its initial false.
            e.printStackTrace();

        } catch (IOException e) {
            // Connection or read failures are only logged, so the result stays false.
            e.printStackTrace();

        } finally {
            // Both handles are null-checked because either may never have been assigned if opening
            // failed. The stream is closed before the connection is disconnected.
            if (conn != null) {
                try {
                    conn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpConn != null)
                httpConn.disconnect();
        }
        System.out.println("-------------------------------------");
        System.out.println("live_end = " + live_end);

        return live_end;

    }

}
