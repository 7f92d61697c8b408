/*
 * Checks that the network play guard runs only the action of the request whose dialog is
 * confirmed. The first request's dialog is cancelled and the second one's is confirmed, so only
 * the second action may be recorded. The test resets the guard's warning flag at its end.
 */
package com.sina.sina973.bussiness.video;

import static com.sina.sina973.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Away from WiFi the guard asks first; continuing plays the video the user just chose.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkPlayGuardTest {

    @Test
    public void continuingPlaysTheVideoOfTheCurrentRequest() throws Exception {
        // waitFor polls until RunningEnvironment reports it is initialized, so the guard is not
        // used before that setup has run.
        waitFor(() -> RunningEnvironment.getInstance().isInitialized());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> played = new ArrayList<String>();

        NetworkPlayGuard.getInstance().playWithNetworkCheck(activity, () -> played.add("first"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling must drop the first action; if it were kept, the later confirm could run
        // "first" too and the list check would fail.
        dialog.findViewById(R.id.negative).performClick();

        NetworkPlayGuard.getInstance().playWithNetworkCheck(activity, () -> played.add("second"));
        // getLatestDialog now returns the dialog opened by the second request, whose positive
        // button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();

        assertEquals(Arrays.asList("second"), played);
        // the guard is process-wide; later tests are asked again
        NetworkPlayGuard.getInstance().warningEnabled = true;
    }
}
