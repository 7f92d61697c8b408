/*
 * Starts a LocalServer that answers every request with the same config JSON, sets the system
 * property miroro.server from EngineConfig's server URL, and initializes MiroRoTVSDK with app key
 * KEY and secret SECRET. The test waits for the fetched option cp_currency to appear in the
 * CSGlobalConfig. It then checks the first posted request: its path, its app key field, and a
 * _sign field equal to SignUtils.digest of the secret followed by all the fields before it.
 */
package tv.miroro.playsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sina.engine.base.config.EngineConfig;
import com.sina.sina973.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.miroro.playsdklib.constants.CSGlobalConfig;
import tv.miroro.playsdklib.util.SignUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiroRoTVSDKTest {

    /**
     * Kept in a field so tearDown can stop the server even when the test fails.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        if (server != null)
            server.stop();
        // Cleared so the property does not carry over to other tests in the same JVM.
        System.clearProperty("miroro.server");
    }

    @Test
    public void initializeFetchesSignedConfigIntoOptions() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // The uri is ignored: every request gets this body, which sets cp_currency to
                // true.
                return "{\"data\":{\"cp_currency\":true}}";
            }
        };
        System.setProperty("miroro.server", EngineConfig.getInstance().getServerUrl());

        Application app = RuntimeEnvironment.getApplication();
        CSGlobalConfig config = new CSGlobalConfig(app, "KEY", "SECRET", null);
        MiroRoTVSDK.instance().initialize(app, config);

        // The option arrives asynchronously; each round sleeps 50 ms and runs pending main-looper
        // tasks, for at most 100 rounds (about 5 s), stopping once the option is set.
        for (int i = 0; i < 100 && config.getOption("cp_currency") == null; ++i) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, config.getOption("cp_currency"));

        // Each posted entry is the path, a space, then the form body, as the checks below read it.
        String request = server.posted().get(0);
        assertTrue(request, request.startsWith("/miroro/config/get.htm "));
        assertTrue(request, request.contains("_xappkey=KEY"));
        // The signature covers every field sent before it.
        String fields = request.substring(request.indexOf(' ') + 1, request.indexOf("&_sign="));
        // E.g. for "/miroro/config/get.htm _xappkey=KEY&x=1&_sign=S", fields is "_xappkey=KEY&x=1"
        // and S must equal digest("SECRET_xappkey=KEY&x=1").
        assertTrue(request, request.endsWith("&_sign=" + SignUtils.digest("SECRET" + fields)));
    }
}
