/*
 * Resolves the address to play off the main thread: startParser starts a new thread named after
 * the video id, which runs follow and then posts the outcome through a Handler on the main looper.
 * Cancellation is checked only when that posted task runs, so cancel stops delivery but not a
 * request already in flight.
 */
package com.sina.player_sdk.parsers;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Finds the address a video is played from: follows the video address's redirects to the
 * final one. When that fails the address is played as given. The answer reaches the callback on
 * the main thread, unless cancelled first.
 */
public class VideoUrlParser {

    public interface VideoParseCallBack {
        void onParseComplete(String parseUrl);
    }

    private final VideoParseCallBack mCallBack;
    private final String mVideoId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by cancel and read in the posted task on the main thread; volatile makes a write
     * from another thread visible there.
     */
    private volatile boolean mCancelled;

    public VideoUrlParser(VideoParseCallBack callBack, String videoId) {
        mCallBack = callBack;
        mVideoId = videoId;
    }

    public void startParser(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String parsed = url;
                try {
                    parsed = follow(url);
                } catch (IOException e) {
                    // Any IOException, such as a 10 s timeout or a malformed address, keeps the
                    // original url, so the callback still gets an answer.
                    parsed = url;
                }
                final String result = parsed;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mCancelled && mCallBack != null) {
                            mCallBack.onParseComplete(result);
                        }
                    }
                });
            }
        }, "videourl-" + mVideoId).start();
    }

    static String follow(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestMethod("HEAD");
        try {
            // getResponseCode sends the HEAD request and follows redirects, so getURL then holds
            // the final address: a 302 from A to B returns B.
            conn.getResponseCode();
            return conn.getURL().toString();
        } finally {
            conn.disconnect();
        }
    }

    public void cancel() {
        mCancelled = true;
    }
}
