package com.sina.sina973.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The keep-alive service: it runs in the foreground as notification 1001 and first starts its
 * inner service, which takes the same id, drops the notification and stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeepAliveSeriviceTest {

    @Test
    public void runsInForegroundAndItsInnerServiceStopsItself() {
        KeepAliveSerivice service = Robolectric.buildService(KeepAliveSerivice.class).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        Intent inner = shadowOf(service).getNextStartedService();
        assertEquals(KeepAliveSerivice.GrayInnerService.class.getName(), inner.getComponent().getClassName());

        KeepAliveSerivice.GrayInnerService innerService =
                Robolectric.buildService(KeepAliveSerivice.GrayInnerService.class, inner).create().startCommand(0, 1).get();
        assertTrue(shadowOf(innerService).isStoppedBySelf());
        assertTrue(shadowOf(innerService).isForegroundStopped());
    }
}
