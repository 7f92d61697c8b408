/*
 * Checks that package broadcasts sent through the Robolectric application reach a listener
 * registered on the DownloadManager singleton for one package name only. Each step in the test
 * sends an intent and drains the main looper, so the receiver runs before the next send and events
 * are recorded in send order. The manager is released before and after each test, so no listener
 * or application carries over between tests.
 */
package com.sina.sina973.bussiness.downloader;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageMonitorTest {

    @Before
    public void setUp() {
        // a screen started by an earlier test may have left the manager on its own application
        DownloadManager.getInstance().release();
    }

    @After
    public void tearDown() {
        // Release again so the listener added here does not stay on the singleton for later tests.
        DownloadManager.getInstance().release();
    }

    /**
     * Builds the intent the way the system sends it: the package name goes in the data uri
     * "package:<name>" and the replacing flag goes in EXTRA_REPLACING.
     */
    private static void send(String action, String packageName, boolean replacing) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        intent.putExtra(Intent.EXTRA_REPLACING, replacing);
        context.sendBroadcast(intent);
        // The broadcast is delivered through the main looper, and idling it runs the receiver now
        // rather than later.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void packageBroadcastsReachTheListenersOfThatPackageOnly() {
        // Each callback appends its kind and the package name, so the list shows both which
        // callbacks fired and in what order.
        final List<String> events = new ArrayList<String>();
        DownloadManager.getInstance().addListener("com.example.game", new PackageMonitor.PackageListener() {
            @Override
            public void onPackageAdded(String packageName) {
                events.add("added " + packageName);
            }

            @Override
            public void onPackageRemoved(String packageName) {
                events.add("removed " + packageName);
            }

            @Override
            public void onPackageReplaced(String packageName) {
                events.add("replaced " + packageName);
            }
        });

        send(Intent.ACTION_PACKAGE_ADDED, "com.example.game", false);
        // A different package, so this broadcast must not reach the listener.
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.other", false);
        // an update sends removed and added with EXTRA_REPLACING: only its replaced broadcast counts
        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.game", true);
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.game", true);
        send(Intent.ACTION_PACKAGE_REPLACED, "com.example.game", true);
        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.game", false);

        // Only three entries are expected: the first add, the replace, and the final removal with
        // replacing false. The other package's add and the removed/added pair with replacing true
        // add nothing.
        assertEquals(Arrays.asList("added com.example.game", "replaced com.example.game",
                "removed com.example.game"), events);
    }
}
