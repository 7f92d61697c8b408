/*
 * Checks that ConfigurationManager replaces its bundled configuration with the one fetched from
 * the server's app/setting path. onInitialized starts the fetch. The test polls the app config's
 * download switch, which the fetched data sets to 1, as the sign that the answer has been applied,
 * and then reads the fetched values back.
 */
package com.sina.sina973.usercredit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.LocalServer;

import common.framework.app.config.AppConfigReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationManagerTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Only the setting path gets real data; every other request gets an empty data
                // object, so unrelated calls still see result 200.
                return uri.contains("app/setting")
                        ? "{\"result\":\"200\",\"message\":\"ok\",\"data\":{\"serviceQQ\":\"10001\",\"minWithdraw\":\"10\",\"download_button\":1}}"
                        : "{\"result\":\"200\",\"message\":\"ok\",\"data\":{}}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void configFromTheServerReplacesTheBundledOneAndDecidesTheDownloadSwitch() throws Exception {
        ConfigurationManager manager = ConfigurationManager.getInstance();
        // the bundled config names no withdrawal limit
        assertEquals("0", manager.getMaxWithdraw().getValue());

        manager.onInitialized();
        // Up to 200 polls of 25 ms each, about five seconds, idling the main looper between
        // checks.
        for (int i = 0; i < 200 && AppConfigReader.getConfig(null).getDownload_button() != 1; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("10001", manager.getServiceQQ());
        assertEquals("10", manager.getMinWithdraw().getValue());
        // The server's data names no maximum withdrawal, so the value stays at the bundled "0".
        assertEquals("0", manager.getMaxWithdraw().getValue());
        // the screens read the switch the server gave
        assertEquals(1, AppConfigReader.getConfig(AppContextHolder.getInstance().getContext()).getDownload_button());
    }
}
