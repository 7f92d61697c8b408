package com.sina.sina973.fragment;

import static com.sina.sina973.LocalServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.sina.sina973.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The image picker's folder list: once the phone's photos are read, the folder name opens the list
 * of folders over the grid, "all photos" first with its count; choosing one closes the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePickerFolderTest {


    @Test
    public void aFolderIsChosenFromTheFolderList() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        SoLoader.setInTestMode();
        Fresco.initialize(activity);
        ImagePickerFragment picker = new ImagePickerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        for (int i = 0; i < 200 && picker.imageAdapter == null; i++) {
            idle(1);
        }

        TextView folderName = (TextView) picker.getView().findViewById(R.id.tv_folder_name);
        folderName.performClick();
        picker.getChildFragmentManager().executePendingTransactions();
        assertTrue(picker.isFolderShowing());
        ListView folders = (ListView) picker.getChildFragmentManager().findFragmentByTag("photoFolderTag").getView();
        assertEquals(1, folders.getAdapter().getCount());
        // no photo on the test phone: only "all photos", with its count
        assertEquals("所有图片 (0)", ((TextView) folders.getAdapter().getView(0, null, folders)).getText().toString());

        // choosing a folder closes the list
        folders.performItemClick(folders.getAdapter().getView(0, null, folders), 0, 0);
        picker.getChildFragmentManager().executePendingTransactions();
        idle(2);
        assertFalse(picker.isFolderShowing());
    }
}
