package com.sina.sina973.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game search result screen shows its result list with the caller's extras as the list's
 * arguments, so the list searches for the name it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class GameResultActivityTest {

    @Test
    public void theResultListSearchesForTheCallersName() {
        Intent intent = new Intent().putExtra("search_name", "chess");
        GameResultActivity activity = Robolectric.buildActivity(GameResultActivity.class, intent).setup().get();

        assertSame(activity.fragment, activity.getSupportFragmentManager().findFragmentById(com.sina.sina973.R.id.sina973_activity_container));
        assertEquals("chess", activity.fragment.getArguments().getString("search_name"));
    }
}
