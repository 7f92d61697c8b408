/*
 * Starts a full RunningEnvironment with the manager and table arrays, registers a connection
 * listener on it, and drives NetChangeReceiver directly with connectivity broadcasts whose active
 * network the shadow ConnectivityManager sets. After each onReceive the test idles the main
 * looper, so callbacks posted there have run before the recorded calls are read.
 */
package com.sina.sinagame.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.overlay.OnConnectionChangedListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The connectivity receiver the application registers: a lost connection reaches the screens
 * once, and a broadcast without a change reaches nobody.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetChangeReceiverTest {

    @Test
    public void lostConnectionIsToldToScreensOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RunningEnvironment environment = new RunningEnvironment("R.array.managers", "R.array.tables");
        environment.onCreate(app);
        // Start-up finishes asynchronously. The loop polls for up to 50 rounds of 10 ms, about
        // half a second, and idles the main looper each round so posted start-up steps can run.
        for (int i = 0; i < 50 && !environment.isInitialized(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        final List<ConnectionType> told = new ArrayList<ConnectionType>();
        // Only connection changes are recorded; onConnectionClosed is left empty so closures do
        // not count.
        environment.addUIListener(OnConnectionChangedListener.class, new OnConnectionChangedListener() {
            @Override
            public void onConnectionChanged(ConnectionType type) {
                told.add(type);
            }

            @Override
            public void onConnectionClosed() {
            }
        });

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent broadcast = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        NetChangeReceiver receiver = new NetChangeReceiver();
        // start from a wifi connection
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The first broadcast sets the receiver's known state to wifi. Its calls are then cleared
        // so only the move to no network is counted.
        receiver.onReceive(app, broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        told.clear();

        // A null active network is how no connection is shown.
        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(app, broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        // The same broadcast again, with nothing changed, must not reach the listener; that is why
        // exactly one call is expected.
        receiver.onReceive(app, broadcast);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, told.size());
        assertEquals(ConnectionType.NONE, told.get(0));
        // Terminates the environment started at the top of the test.
        environment.onTerminate();
    }
}
