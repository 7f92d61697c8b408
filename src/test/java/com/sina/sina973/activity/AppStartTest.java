/*
 * Runs the app's start path under Robolectric with TestMyApplication as the application, which
 * must be a MyApplication and the instance MyApplication.getInstance returns. The splash
 * InitActivity is built and three seconds of main-looper time pass. MainActivity is then built
 * from the intent the splash started, and its home tab is checked.
 */
package com.sina.sina973.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import com.sina.sina973.R;
import com.sina.sina973.fragment.HomeTabFragment;
import com.sina.sinagame.applcation.MyApplication;
import com.sina.sinagame.applcation.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: MyApplication, the splash (InitActivity), then the main tabs (MainActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class AppStartTest {

    @Test
    public void appStartsAndSplashLeadsToMainTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        // Granted before the splash is built, so its setup runs with that permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        InitActivity splash = Robolectric.buildActivity(InitActivity.class).setup().get();
        // no ad comes: the splash leaves by itself once its time is over
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, so any extras the splash set reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs what is queued on the main looper so the fragments are in place before the lookup.
        ShadowLooper.idleMainLooper();
        assertTrue(main.mainFragment.getChildFragmentManager()
                .findFragmentById(R.id.main_container) instanceof HomeTabFragment);
        assertNotNull(main.findViewById(R.id.tab_home2));
        assertTrue(main.findViewById(R.id.tab_home2).isShown());
    }
}
