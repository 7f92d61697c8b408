/*
 * Builds the result screen with a withDrawValue extra and sends it key-down events directly
 * through onKeyDown, checking isFinishing after each one.
 */
package com.sina.sina973.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The withdraw result screen hands keys to its fragment: back closes the screen, other keys
 * leave it open.
 */
@RunWith(RobolectricTestRunner.class)
public class WithDrawResultActivityTest {

    @Test
    public void backClosesTheScreenAndOtherKeysDoNot() {
        Intent intent = new Intent().putExtra("withDrawValue", "100");
        WithDrawResultActivity activity = Robolectric.buildActivity(WithDrawResultActivity.class, intent).setup().get();

        // Volume up comes first, so the screen finishing at this point could only be caused by a
        // key other than back.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
