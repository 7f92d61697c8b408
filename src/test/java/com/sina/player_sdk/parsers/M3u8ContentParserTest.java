/*
 * Checks that M3u8ContentParser reads play lists from a local HttpServer. One context serves a
 * master list of four variants with bandwidths listed out of order, and another serves a
 * one-segment media list. read starts the parser with a listener and polls the main looper until
 * the listener answers. The tests then check the variant order, the kinds given to them and how
 * each address is resolved, plus the plain and missing cases.
 */
package com.sina.player_sdk.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sina.player_sdk.models.M3u8Content;
import com.sina.player_sdk.models.M3u8ResolutionContent;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

/**
 * A live stream's play list read from a local server: a master list gives its variants best
 * first as super, high and standard, with addresses taken against the list's; a media list is
 * played as it is; a missing list gives null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class M3u8ContentParserTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Bandwidths run 400000, 1600000, 800000, 200000, so any best-first order has to come from
        // the parser. The addresses mix relative and absolute forms.
        serve("/live/master.m3u8", "#EXTM3U\n"
                + "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=400000\nlow.m3u8\n"
                + "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=1600000,RESOLUTION=1280x720\nhttp://cdn.invalid/hd.m3u8\n"
                + "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=800000\nmid/index.m3u8\n"
                + "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=200000\nmobile.m3u8\n");
        serve("/live/media.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nseg1.ts\n");
        server.start();
        // The port is read back because port 0 in create lets the system choose it.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Registers a fixed 200 answer for one path.
     */
    private void serve(String path, final String body) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The length sent is the UTF-8 byte count, matching what is written.
                byte[] bytes = body.getBytes("UTF-8");
                ex.sendResponseHeaders(200, bytes.length);
                OutputStream out = ex.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * A separate answered flag is needed because null is itself a valid result, the one for a
     * missing list.
     */
    private M3u8Content read(String url) throws InterruptedException {
        final M3u8Content[] result = new M3u8Content[1];
        final boolean[] answered = new boolean[1];
        new M3u8ContentParser(new M3u8ContentParser.M3u8ParserListener() {
            @Override
            public void onParcelResult(String u, M3u8Content content) {
                result[0] = content;
                answered[0] = true;
            }
        }, "42").startParserM3u8(url);
        // At most 100 rounds of 50 ms, about 5 s.
        for (int i = 0; i < 100 && !answered[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here instead of passing along a null that only means no answer came.
        assertTrue("no answer", answered[0]);
        return result[0];
    }

    @Test
    public void masterListGivesVariantsBestFirst() throws Exception {
        M3u8Content content = read(base + "/live/master.m3u8");

        assertEquals(M3u8Content.M3U8_TYPE_RESOLUTION, content.getType());
        List<M3u8ResolutionContent.M3u8Resolution> list = ((M3u8ResolutionContent) content).getResolutionList();
        assertEquals(4, list.size());
        // The highest bandwidth, 1600000, comes first, and its absolute address is kept as it is.
        assertEquals("http://cdn.invalid/hd.m3u8", list.get(0).mM3u8Url);
        assertEquals(0, list.get(0).mResolutionType);
        // The 800000 variant's mid/index.m3u8 is resolved against base + /live/master.m3u8, which
        // gives base + /live/mid/index.m3u8.
        assertEquals(base + "/live/mid/index.m3u8", list.get(1).mM3u8Url);
        assertEquals(1, list.get(1).mResolutionType);
        assertEquals(base + "/live/low.m3u8", list.get(2).mM3u8Url);
        assertEquals(2, list.get(2).mResolutionType);
        // The 200000 variant is given the same kind, 2, as the 400000 one.
        assertEquals(2, list.get(3).mResolutionType);
    }

    @Test
    public void mediaListIsPlainAndMissingListIsNull() throws Exception {
        assertEquals(M3u8Content.M3U8_TYPE_UNKNOWN, read(base + "/live/media.m3u8").getType());
        // No context covers /live/none.m3u8, so the server answers 404 and the parser reports
        // null.
        assertNull(read(base + "/live/none.m3u8"));
    }
}
