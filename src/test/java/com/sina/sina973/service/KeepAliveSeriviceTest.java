/*
 * Tests that the application, while it starts, starts KeepAliveSerivice, which then goes to the
 * foreground and starts its GrayInnerService. The test drains every started-service intent from
 * the application and keeps the one for KeepAliveSerivice. It builds the service from that intent,
 * calls onStartCommand directly, then builds the inner service from the intent the outer one
 * started.
 */
package com.sina.sina973.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The keep-alive service: the application starts it; it runs in the foreground as notification 1001 and first starts its
 * inner service, which takes the same id, drops the notification and stops.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveSeriviceTest {

    @Test
    public void theAppStartsItInForegroundAndItsInnerServiceStopsItself() {
        Intent started = null;
        // The whole queue is drained because other services may have been started first; if
        // several intents match, the last one is kept.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (KeepAliveSerivice.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertNotNull(started);
        KeepAliveSerivice service = Robolectric.buildService(KeepAliveSerivice.class, started).create().get();
        // START_STICKY asks the system to recreate the service after it is killed.
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        Intent inner = shadowOf(service).getNextStartedService();
        assertEquals(KeepAliveSerivice.GrayInnerService.class.getName(), inner.getComponent().getClassName());

        KeepAliveSerivice.GrayInnerService innerService =
                Robolectric.buildService(KeepAliveSerivice.GrayInnerService.class, inner).create().startCommand(0, 1).get();
        assertTrue(shadowOf(innerService).isStoppedBySelf());
        assertTrue(shadowOf(innerService).isForegroundStopped());
    }
}
