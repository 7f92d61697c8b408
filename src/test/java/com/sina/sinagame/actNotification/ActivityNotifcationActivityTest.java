/*
 * Saves two notifications through the shared ActivityNotificationManager and starts the screen
 * with Robolectric. It reads the text view the screen puts in fragment_content, clicks it, and
 * then checks both the activity's finishing state and which notification the manager offers next.
 */
package com.sina.sinagame.actNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sinagame.R;
import com.sina.sinagame.returnmodel.HomeNotifListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The activity notification screen shows the first notification not clicked yet; a click marks it
 * clicked, so the next one comes up next time, and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityNotifcationActivityTest {

    /**
     * Builds a notification with the given id and title and a fixed content of "body", which is
     * why the shown text is expected as "first\nbody": title, newline, content.
     */
    private static HomeNotifListModel notification(String absId, String title) {
        HomeNotifListModel model = new HomeNotifListModel();
        model.setAbsId(absId);
        model.setTitle(title);
        model.setContent("body");
        return model;
    }

    @Test
    public void aClickMarksTheShownNotificationClickedAndCloses() {
        ActivityNotificationManager manager = ActivityNotificationManager.getInstance();
        manager.saveNotification(notification("a1", "first"));
        manager.saveNotification(notification("a2", "second"));

        ActivityNotifcationActivity activity = Robolectric.buildActivity(ActivityNotifcationActivity.class).setup().get();
        // Idles the main looper so work the screen posted while starting has filled
        // fragment_content before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = (TextView) ((ViewGroup) activity.findViewById(R.id.fragment_content)).getChildAt(0);
        assertEquals("first\nbody", shown.getText().toString());

        shown.performClick();
        assertTrue(activity.isFinishing());
        // a1 is now marked clicked, so the next unclicked one, a2, comes first.
        assertEquals("a2", manager.getNextNotification().getAbsId());
    }
}
