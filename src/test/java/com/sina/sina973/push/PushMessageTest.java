package com.sina.sina973.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sina.push.spns.SpnsClientHelper;
import com.sina.push.spns.service.SinaSpnsMsgService;
import com.sina.sina973.activity.MainActivity;
import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.utils.AppLaunchUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * A push message handed to the app's push service becomes a notification; tapping it opens the
 * main screen, which opens the page the message names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushBecomesANotificationThatOpensItsPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the application starts its push manager while it loads its managers
        for (int i = 0; i < 200 && SpnsClientHelper.getInstance().getSpnsMsgListener() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent packet = new Intent(app, SinaSpnsMsgService.class).putExtra(SinaSpnsMsgService.KEY_PACKET,
                "{\"mps\":{\"title\":\"Weekend event\",\"content\":\"Join now\"},"
                + "\"extra\":{\"type\":\"1\",\"newsid\":\"n1\",\"url\":\"http://127.0.0.1/event\",\"content\":\"Join now\"}}");
        Robolectric.buildService(SinaSpnsMsgService.class, packet).create().startCommand(0, 1);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Intent tapped = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertTrue(tapped.getComponent().getClassName(), tapped.getComponent().getClassName().equals(MainActivity.class.getName()));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, tapped);
        // the app is running: its foreground screen asks for the download records' permission
        AppLaunchUtils.onActivityResumed(controller.get());
        MainActivity main = controller.setup().get();
        // the main screen may first ask for a permission; the page follows
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !CommonWebActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/event", next.getStringExtra("url"));
    }
}
