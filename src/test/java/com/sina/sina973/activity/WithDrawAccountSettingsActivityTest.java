/*
 * Finds the form's fields and submit button by walking the view tree in order, then fills them in
 * two stages. After each click it counts what reached the local server. After the first click it
 * waits a fixed time and expects no account request. After the second it polls until the screen
 * finishes, then checks the request, the result code and the next started activity.
 */
package com.sina.sina973.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sina.sina973.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The withdrawal account settings screen: an incomplete account sends nothing; a complete one is
 * sent with its ID number, and an accepted one closes the screen with RESULT_OK and opens the
 * review screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WithDrawAccountSettingsActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                // Every request, account or not, gets a result-200 envelope with empty data, and
                // this is what lets the submitted account be accepted.
                return "{\"result\":\"200\",\"message\":\"\",\"data\":{}}";
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Only the account requests count; the app's start sends others. */
    private List<String> accountRequests() {
        List<String> found = new ArrayList<String>();
        for (String request : server.requests()) {
            if (request.contains("setBalancePayAccount")) {
                found.add(request);
            }
        }
        return found;
    }

    /**
     * Adds EditTexts and Buttons depth-first, parent before children, so the list follows the
     * layout's order.
     */
    private static void collect(View view, List<View> found) {
        if (view instanceof EditText || view instanceof Button) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void onlyACompleteAccountIsSentAndAcceptedOneGoesToReview() throws Exception {
        WithDrawAccountSettingsActivity activity = Robolectric.buildActivity(WithDrawAccountSettingsActivity.class).setup().get();
        List<View> views = new ArrayList<View>();
        collect(activity.getWindow().getDecorView(), views);
        // account, real name, ID number, then the submit button
        EditText account = (EditText) views.get(0);
        // These indices hold only while these are the first three EditTexts and the first Button
        // in that order; a new field or button earlier in the layout shifts them.
        EditText realName = (EditText) views.get(1);
        EditText idNumber = (EditText) views.get(2);
        Button submit = (Button) views.get(3);

        account.setText("pay@example.com");
        realName.setText("Li");
        submit.performClick();
        // Waiting before running the main looper gives a request sent in the background time to
        // arrive, so the zero count below is not simply taken too early.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, accountRequests().size());

        idNumber.setText("110101199001011234");
        submit.performClick();
        // Polls for at most 200 rounds of 25 ms, about five seconds, running the main looper after
        // each sleep.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> requests = accountRequests();
        // The request text is the assertion message, so a failure shows what was sent; if no
        // account request was sent at all, get(0) throws instead.
        assertTrue(requests.get(0), requests.get(0).contains("app/cash/setBalancePayAccount"));
        assertTrue(requests.get(0), requests.get(0).contains("idNumber=110101199001011234"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithDrawAccountReviewingActivity.class.getName(), next.getComponent().getClassName());
    }
}
