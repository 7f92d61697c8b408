/*
 * startParserM3u8 runs download and then parse on a new thread named after the video id, and hands
 * the result back through a Handler on the main looper; any exception on the way becomes a null
 * result. parse decides the kind of list from the text alone and, for a master list, pairs each
 * stream-info tag with the address after it, then ranks the variants by bandwidth.
 */
package com.sina.player_sdk.parsers;

import android.os.Handler;
import android.os.Looper;

import com.sina.player_sdk.models.M3u8Content;
import com.sina.player_sdk.models.M3u8ResolutionContent;
import com.sina.player_sdk.models.M3u8ResolutionContent.M3u8Resolution;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads a live stream's m3u8 play list. A master list (#EXT-X-STREAM-INF) gives an
 * M3u8ResolutionContent with its variants, highest bandwidth first; any other list gives a plain
 * M3u8Content (played as it is). The result reaches the listener on the main thread; a list
 * that can't be read gives null.
 */
public class M3u8ContentParser {

    public interface M3u8ParserListener {
        void onParcelResult(String url, M3u8Content content);
    }

    static final String TAG_STREAM_INF = "#EXT-X-STREAM-INF:";

    private final M3u8ParserListener mListener;
    private final String mVideoId;
    /**
     * Bound to the main looper when the parser is built, whatever thread builds it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public M3u8ContentParser(M3u8ParserListener listener, String videoId) {
        mListener = listener;
        mVideoId = videoId;
    }

    /**
     * Each call starts its own thread, so the results of several calls can arrive in any order;
     * the url passed back tells them apart.
     */
    public void startParserM3u8(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                M3u8Content content = null;
                try {
                    content = parse(url, download(url));
                } catch (Exception e) {
                    content = null;
                }
                final M3u8Content result = content;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onParcelResult(url, result);
                        }
                    }
                });
            }
        }, "m3u8-" + mVideoId).start();
    }

    static String download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and each read give up after 10 seconds.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status becomes an IOException, which startParserM3u8 turns into a null
                // result.
                throw new IOException("m3u8 answer " + conn.getResponseCode());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            try {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined again with '\n', so parse sees one break per line whatever
                    // endings the server used.
                    sb.append(line).append('\n');
                }
                return sb.toString();
            } finally {
                reader.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Parses the text of the list read from url; relative variant addresses are taken against
     * url. Returns null when the text is no m3u8 list.
     */
    public static M3u8Content parse(String url, String text) {
        // Leading whitespace is trimmed before the #EXTM3U header check.
        if (text == null || !text.trim().startsWith("#EXTM3U")) {
            return null;
        }
        // A list with no stream-info tag returns an empty M3u8Content, and its lines are not read.
        if (!text.contains(TAG_STREAM_INF)) {
            return new M3u8Content();
        }
        M3u8ResolutionContent content = new M3u8ResolutionContent();
        List<M3u8Resolution> list = content.getResolutionList();
        String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (!line.startsWith(TAG_STREAM_INF)) {
                continue;
            }
            M3u8Resolution resolution = new M3u8Resolution();
            resolution.mBandwidth = readBandwidth(line.substring(TAG_STREAM_INF.length()));
            // The variant's address is the next line that is not a tag or empty.
            while (++i < lines.length) {
                String next = lines[i].trim();
                if (next.length() > 0 && !next.startsWith("#")) {
                    resolution.mM3u8Url = resolve(url, next);
                    break;
                }
            }
            // A tag with no address after it is dropped.
            if (resolution.mM3u8Url != null) {
                list.add(resolution);
            }
        }
        // Comparison keeps the longs, avoiding the overflow of subtracting them into an int; the
        // sort is stable, so equal bandwidths keep their order in the file.
        Collections.sort(list, new Comparator<M3u8Resolution>() {
            @Override
            public int compare(M3u8Resolution a, M3u8Resolution b) {
                return a.mBandwidth < b.mBandwidth ? 1 : (a.mBandwidth == b.mBandwidth ? 0 : -1);
            }
        });
        // Best is super (0), the next high (1), the rest standard (2).
        for (int i = 0; i < list.size(); i++) {
            // Example: bandwidths 800000, 2000000, 400000 and 1200000 sort to 2000000, 1200000,
            // 800000, 400000 and get types 0, 1, 2, 2.
            list.get(i).mResolutionType = Math.min(i, 2);
        }
        return content;
    }

    static long readBandwidth(String attributes) {
        for (String attr : attributes.split(",")) {
            // A limit of 2 keeps any '=' inside the value.
            String[] kv = attr.split("=", 2);
            if (kv.length == 2 && "BANDWIDTH".equals(kv[0].trim())) {
                try {
                    return Long.parseLong(kv[1].trim());
                } catch (NumberFormatException e) {
                    // A missing or non-numeric BANDWIDTH gives 0, which sorts that variant last.
                    return 0;
                }
            }
        }
        return 0;
    }

    static String resolve(String base, String ref) {
        try {
            // A relative reference such as low/index.m3u8 against a base ending in
            // /live/master.m3u8 gives the same path under /live/; with a null base, or a base that
            // is no valid URI, the reference is returned unchanged.
            return base == null ? ref : URI.create(base).resolve(ref).toString();
        } catch (IllegalArgumentException e) {
            return ref;
        }
    }
}
