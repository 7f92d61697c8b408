package com.sina.sina973.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sina.sina973.bussiness.video.AutoPlaySettings;
import com.sina.sina973.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video auto-play setting screen: it starts on the stored mode ("wifi" when none is stored),
 * and back stores the checked mode, which the player's auto-play check then follows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingVideoActivityTest {

    private RadioGroup modes(SettingVideoActivity activity) {
        RadioButton first = (RadioButton) activity.findViewById(1);
        return (RadioGroup) first.getParent();
    }

    @Test
    public void backStoresTheCheckedModeForAutoPlay() {
        SettingVideoActivity activity = Robolectric.buildActivity(SettingVideoActivity.class).setup().get();
        RadioGroup group = modes(activity);
        // Ids 1, 2, 3 are "all", "wifi", "no"; nothing stored yet means "wifi".
        assertEquals(2, group.getCheckedRadioButtonId());

        group.check(3);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        assertEquals("no", PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "setting_video", "auto_play", "wifi"));
        assertFalse(AutoPlaySettings.getInstance().isAutoPlayAllowed());

        SettingVideoActivity again = Robolectric.buildActivity(SettingVideoActivity.class).setup().get();
        assertEquals(3, modes(again).getCheckedRadioButtonId());
        modes(again).check(1);
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AutoPlaySettings.getInstance().isAutoPlayAllowed());
    }
}
