/*
 * Hosts ImageBrowseFragment in a bare FragmentActivity whose intent carries an ImagesBrowseModel
 * under "image_browse_object". It checks the page counter, the total, the title, the comment area,
 * paging and the back button. The theme is set between get() and setup(), and Fresco is
 * initialized before commitNow creates the fragment's views, so both are in place when the
 * fragment builds its screen.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.sina.sina973.R;
import com.sina.sina973.intentmodel.ImagesBrowseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The image browser in a host activity: it opens on the image it was handed, shows "n" of the
 * total and the title, follows the pages swiped to, and back returns OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageBrowseFragmentTest {

    @Test
    public void browsesTheImagesItWasHanded() {
        ImagesBrowseModel model = new ImagesBrowseModel();
        model.setImageUrlArray(new ArrayList<String>(Arrays.asList(
                "http://localhost/1.jpg", "http://localhost/2.jpg", "http://localhost/3.jpg")));
        // curPos counts from zero, so 1 selects the second of the three URLs, and the counter
        // shows it as "2".
        model.setCurPos(1);
        model.setTitle("Screenshots");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtra("image_browse_object", model));
        FragmentActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        // Puts SoLoader into test mode so that Fresco can initialize in a JVM test.
        SoLoader.setInTestMode();
        Fresco.initialize(activity);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ImageBrowseFragment()).commitNow();

        assertEquals("2", text(activity, R.id.current_page_index_text_view));
        // The total wraps the count of the three URLs in the app's wording.
        assertEquals("共3张", text(activity, R.id.pages_text_view));
        assertEquals("Screenshots", text(activity, R.id.browse_heading_text_view));
        // Without image and set ids there is nothing to comment on.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_comment_area).getVisibility());

        ((ViewPager) activity.findViewById(R.id.images_pages)).setCurrentItem(2);
        // Moving the pager to index 2 updates the counter to "3" through the page-change handling.
        assertEquals("3", text(activity, R.id.current_page_index_text_view));

        activity.findViewById(R.id.gs_browse_back).performClick();
        assertTrue(activity.isFinishing());
        // Back finishes the host with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Casts the found view to TextView; an id missing from the layout gives null and a
     * NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
