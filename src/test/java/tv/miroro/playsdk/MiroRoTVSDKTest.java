package tv.miroro.playsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.miroro.playsdklib.constants.CSGlobalConfig;
import tv.miroro.playsdklib.util.SignUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiroRoTVSDKTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null)
            server.stop(0);
        System.clearProperty("miroro.server");
    }

    @Test
    public void initializeFetchesSignedConfigIntoOptions() throws Exception {
        final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                for (int n; (n = in.read(b)) > 0; )
                    buf.write(b, 0, n);
                bodies.add(exchange.getRequestURI().getPath() + " " + buf.toString("UTF-8"));
                byte[] body = "{\"data\":{\"cp_currency\":true}}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty("miroro.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        Application app = RuntimeEnvironment.getApplication();
        CSGlobalConfig config = new CSGlobalConfig(app, "KEY", "SECRET", null);
        MiroRoTVSDK.instance().initialize(app, config);

        for (int i = 0; i < 100 && config.getOption("cp_currency") == null; ++i) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, config.getOption("cp_currency"));

        String request = bodies.get(0);
        assertTrue(request, request.startsWith("/miroro/config/get.htm "));
        assertTrue(request, request.contains("_xappkey=KEY"));
        // The signature covers every field sent before it.
        String fields = request.substring(request.indexOf(' ') + 1, request.indexOf("&_sign="));
        assertTrue(request, request.endsWith("&_sign=" + SignUtils.digest("SECRET" + fields)));
    }
}
