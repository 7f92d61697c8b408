package com.sina.sina973.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sina.sina973.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The reward password settings as the gesture check opens them: the gesture row goes to the
 * check for changing the gesture password, the phone row to changing the bound phone.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardPasswordSettingsActivityTest {

    @Test
    public void theRowsShowAndOpenTheirPages() {
        RewardPasswordSettingsActivity activity = Robolectric.buildActivity(RewardPasswordSettingsActivity.class,
                new Intent()).setup().get();
        assertTrue(activity.findViewById(R.id.gesture_row).isShown());
        assertTrue(activity.findViewById(R.id.phone_row).getHeight() > 1);

        activity.findViewById(R.id.gesture_row).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2004, next.getIntExtra("to", 0));

        activity.findViewById(R.id.phone_row).performClick();
        assertEquals(PhoneNumberChangeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
