/*
 * Checks that ConnectionManager sends requests to the server address stored in the settings
 * preferences rather than to the host in the request's own address. A LocalServer answers each
 * request with its own URI, so the text the callback receives shows the exact path and query that
 * arrived. The environment is started, the setting is written, and only then is resolveUrl
 * checked. An async request is then sent, and the test polls the main looper until the callback
 * answers.
 */
package com.android.overlay.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.AjaxCallBack;
import com.android.overlay.connection.AjaxParams;
import com.sina.engine.base.config.EngineConfig;
import com.sina.sina973.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionManagerTest {

    @Test
    public void sendsRequestsToTheServerTheSettingNames() throws Exception {
        LocalServer server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                return uri;
            }
        };
        try {
            new RunningEnvironment(null, null).onCreate(RuntimeEnvironment.getApplication());
            String setting = "http://localhost:" + new URL(EngineConfig.getInstance().getServerUrl()).getPort();
            RunningEnvironment.getInstance().getApplicationContext()
                    .getSharedPreferences(SettingsManager.PREFERENCES_NAME, Context.MODE_PRIVATE)
                    .edit().putString(SettingsManager.KEY_SERVER_URL, setting).commit();

            // the address's own host is replaced, its path kept
            assertEquals(setting + "/api/kan?page=2", ConnectionManager.resolveUrl("http://video.example/api/kan?page=2"));

            // A one-slot array lets the anonymous callback hand its text out; null means no answer
            // has come yet.
            final String[] received = new String[1];
            AjaxParams params = new AjaxParams();
            params.put("game", "a b");
            ConnectionManager.getInstance().asyncRequest("http://video.example/api/search", params,
                    new AjaxCallBack<Object>() {
                        @Override
                        public void onSuccess(Object t) {
                            received[0] = String.valueOf(t);
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            received[0] = "failure " + strMsg;
                        }
                    });
            // Up to 500 rounds of 10 ms, about 5 s. Each round idles the main looper so that
            // callbacks posted to it run, and the loop stops as soon as either callback has
            // written.
            for (int i = 0; i < 500 && received[0] == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The space in "a b" arrives as "+", so the parameter is sent form-encoded in the
            // query. A failure would show here as "failure ..." in place of the path.
            assertEquals("/api/search?game=a+b", received[0]);
        } finally {
            // LocalServer.stop also resets the engine's options to an empty EngineOptions, so no
            // later test inherits this server's url.
            server.stop();
        }
    }
}
