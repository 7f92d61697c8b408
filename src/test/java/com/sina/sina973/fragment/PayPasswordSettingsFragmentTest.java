/*
 * Shows PayPasswordSettingsFragment in a plain FragmentActivity while the local server answers
 * every URI with an account taken from the account field. show waits for the user-info request,
 * then lets the looper run twenty more rounds so the reply gets bound. A phone-number account must
 * hide step one, show step two and put the number in the phone label. An empty account keeps step
 * one shown and step two hidden.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.EngineInitializer;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.LocalServer;
import com.sina.sina973.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * Pay-password settings of an account not signed in by phone: the page asks for the account info,
 * and an account that already has a phone number skips the phone step; one without stays on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayPasswordSettingsFragmentTest {

    private LocalServer server;

    /**
     * answer reads this field each time it builds a reply, so each test sets it before calling
     * show.
     */
    private String account;

    @Before
    public void setUp() throws Exception {
        new RunningEnvironment(null, null).onCreate(RuntimeEnvironment.getApplication());
        EngineInitializer.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().release();
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // The reply carries only the account, which is the one value the two tests vary.
                return "{\"result\":\"200\",\"message\":\"ok\",\"data\":{\"account\":\"" + account
                        + "\"}}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the activity and the fragment, then waits in two stages, so the returned fragment has
     * already bound the server's reply.
     */
    private PayPasswordSettingsFragment show() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        PayPasswordSettingsFragment fragment = new PayPasswordSettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Polls at most 200 times, 25 ms apart, until user/getUserInfo has been requested.
        for (int i = 0; i < 200 && !server.requested("user/getUserInfo"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A request that has been sent does not mean its reply is bound yet. Twenty more rounds,
        // about half a second, let the reply reach the views.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return fragment;
    }

    @Test
    public void aBoundPhoneNumberSkipsThePhoneStep() throws Exception {
        // An eleven-digit number as the account.
        account = "13800000000";
        PayPasswordSettingsFragment fragment = show();

        assertTrue(server.requests().toString(), server.requested("user/getUserInfo"));
        // The label joins its fixed prefix with the account.
        assertEquals("手机号码：13800000000", fragment.phoneLabel.getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.forget_password_step_one).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.forget_password_step_two).getVisibility());
    }

    @Test
    public void withoutAPhoneNumberThePhoneStepStays() throws Exception {
        // An empty account counts as having no phone number.
        account = "";
        PayPasswordSettingsFragment fragment = show();

        assertTrue(server.requests().toString(), server.requested("user/getUserInfo"));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.forget_password_step_one).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.forget_password_step_two).getVisibility());
    }
}
