package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.sina.sina973.R;
import com.sina.sina973.activity.GestureSettingsActivity;
import com.sina.sina973.activity.WithDrawAccountSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wallet in a host activity: once the gesture state is known, an entry opens its page for a
 * user with a gesture password, and otherwise offers the gesture settings, which go on to the
 * entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HostFragmentTest {

    private HostFragment show() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        HostFragment fragment = new HostFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void withAGesturePasswordTheEntryOpensItsPage() {
        HostFragment fragment = show();
        fragment.shareCanceled = false;
        fragment.onShareFinished(HostFragment.TO_WITHDRAW_ACCOUNT);
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(WithDrawAccountSettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutOneTheGestureSettingsOpenForTheEntry() {
        HostFragment fragment = show();
        fragment.shareCanceled = true;
        fragment.onShareFinished(HostFragment.TO_WITHDRAW);
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(GestureSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HostFragment.TO_WITHDRAW, next.getIntExtra("to", 0));
    }
}
