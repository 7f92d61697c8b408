/*
 * Hosts a bare SearchBaseFragment in a plain FragmentActivity, with no server. It checks that the
 * result header, result container and keyword block start hidden, and that two keywords make the
 * keyword block visible with two rows.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sina.sina973.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * The search records page: without records their title and list are hidden; the hot keywords
 * show one row each, and none hide their block.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBaseFragmentTest {

    @Test
    public void emptyPartsAreHiddenAndKeywordsGetARowEach() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        // The theme is set between get() and setup(), so the views inflated during creation
        // already use the app theme.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        SearchBaseFragment fragment = new SearchBaseFragment();
        // commitNow adds the fragment synchronously, so its view fields are set by the time they
        // are read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing loaded, all three parts are expected GONE.
        assertEquals(View.GONE, fragment.resultHeader.getVisibility());
        assertEquals(View.GONE, fragment.resultContainer.getVisibility());
        assertEquals(View.GONE, fragment.recommendLayout.getVisibility());

        // The two keywords "a" and "b" must give exactly two children and a visible block.
        fragment.setRecommendList(Arrays.asList("a", "b"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.recommendLayout.getVisibility());
        assertEquals(2, fragment.recommendLayout.getChildCount());
    }
}
