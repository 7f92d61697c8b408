/*
 * Launches one app screen under Robolectric and follows the activities it hands on to. Permissions
 * are granted, an intent is built from system properties and launched through setup, and the main
 * looper then advances in 100 ms slices. After each slice, an activity started with an explicit
 * component is launched and watched instead. At the end it prints the class reached and the
 * visible texts of its window, found depth-first.
 */
package com.sina.sina973;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The start command (see README): launches the app as a phone does — the Application, then the
 * launcher activity (or the activity named by -Dapp.activity, with extras from -Dapp.extras such as
 * "id=12;count:int=3;vip:boolean=true") through its lifecycle, with every permission it asks for
 * granted — runs the main looper for
 * -Dapp.seconds (default 10) following each activity it hands on to, and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the user says yes to every permission the app asks for
        String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the manifest asks for none, and the grant is then
        // skipped.
        if (requested != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(requested);
        }
        String name = System.getProperty("app.activity", "");
        // An empty app.activity uses the package's launch intent; otherwise the value names a
        // class that launch loads with Class.forName, so it must be fully qualified.
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        // Each ';' piece is cut at its first '=', so a value may itself hold '='. Pieces without
        // '=' are skipped, such as the one empty piece an unset property yields. For example
        // "count:int=3" gives key "count:int" and value "3".
        for (String extra : System.getProperty("app.extras", "").split(";")) {
            if (extra.contains("=")) {
                putExtra(intent, extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        Activity activity = launch(intent);
        int seconds = Integer.parseInt(System.getProperty("app.seconds", "10"));
        // The default 10 seconds gives 100 slices of 100 ms. A started intent without a component
        // is ignored.
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("-> " + next.getComponent().getClassName());
                // The new activity is watched for the slices left, not for a fresh full period,
                // and the one before is not touched.
                activity = launch(next);
            }
        }
        System.out.println("Screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Needs an intent with a component. asSubclass throws ClassCastException for a class that is
     * not an Activity, and setup runs create, start and resume before the instance is returned.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void putExtra(Intent intent, String key, String value) {
        // The type follows the first ':' in the key, so "vip:boolean=true" stores vip as true. An
        // unknown or missing type keeps the value as a string, while a non-numeric int or long
        // value throws NumberFormatException.
        String type = key.contains(":") ? key.substring(key.indexOf(':') + 1) : "string";
        key = key.contains(":") ? key.substring(0, key.indexOf(':')) : key;
        if (type.equals("int")) {
            intent.putExtra(key, Integer.parseInt(value));
        } else if (type.equals("long")) {
            intent.putExtra(key, Long.parseLong(value));
        } else if (type.equals("boolean")) {
            intent.putExtra(key, Boolean.parseBoolean(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    /**
     * A hidden view cuts off its whole subtree, and empty texts print nothing. Every line keeps
     * the indent given at the top.
     */
    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
