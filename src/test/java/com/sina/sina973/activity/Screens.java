package com.sina.sina973.activity;

import static org.junit.Assert.assertFalse;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * What the screen start tests share: starting a screen as its callers do, and reading what it shows.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the screen with extras given as key, value pairs and lets its requests fail. */
    static <T extends Activity> T start(Class<T> type, Object... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) value);
            } else if (value instanceof String) {
                intent.putExtra((String) extras[i], (String) value);
            } else {
                intent.putExtra((String) extras[i], (Serializable) value);
            }
        }
        return start(intent, type);
    }

    /** Starts the screen with the intent its caller builds and lets its requests fail. */
    static <T extends Activity> T start(Intent intent, Class<T> type) throws Exception {
        return launch(intent, type).get();
    }

    /** Starts the screen as start does, and hands back its controller, so a test can destroy it. */
    static <T extends Activity> ActivityController<T> launch(Intent intent, Class<T> type) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(controller.get().isFinishing());
        return controller;
    }

    /** The texts shown on the screen, joined. */
    public static String shown(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
