/*
 * Writes a real 40×30 PNG into a temporary folder, passes its absolute path as the "input" extra,
 * and hosts ImageClipFragment in a bare FragmentActivity. show sets the theme between get() and
 * setup() and commits the fragment synchronously. It then idles the main looper so that work
 * posted after layout, such as loading the picture, has run before picture reads the clip layout's
 * first child.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.sina973.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The crop screen in a host activity: once laid out it loads the picture named by the "input"
 * extra into its clip layout, and cancel closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageClipFragmentTest {

    /**
     * Gives each test its own folder, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FragmentActivity show(String input) {
        Intent intent = new Intent().putExtra("input", input);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class, intent);
        FragmentActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ImageClipFragment()).commitNow();
        // Runs the posted work, so the picture is loaded once show returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ImageView picture(FragmentActivity activity) {
        // Takes the image view to be the first child of the clip layout.
        return (ImageView) ((ViewGroup) activity.findViewById(R.id.clipImageLayout)).getChildAt(0);
    }

    @Test
    public void loadsThePictureAndCancelCloses() throws Exception {
        File png = folder.newFile("photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument of 100 has no effect on the file.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        FragmentActivity activity = show(png.getAbsolutePath());
        // A drawable on the image view shows that the file at the given path was decoded.
        assertNotNull(picture(activity).getDrawable());

        activity.findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
