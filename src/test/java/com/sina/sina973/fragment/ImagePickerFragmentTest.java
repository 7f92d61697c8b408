/*
 * Backs MediaStore with a test ContentProvider that returns a MatrixCursor of rows, each holding a
 * file path, width and height. The listed files are created under a fresh temp directory, except
 * one that is listed but never created. The test then opens SelectPhotoActivity, whose
 * ImagePickerFragment reads the rows off the main thread. It polls until the adapter exists,
 * checks the folder map, which is keyed by "" for all photos and by directory path otherwise,
 * switches to the camera folder, ticks two photos and confirms. The static rows field links the
 * test to the provider, so it is set before the provider is registered and the activity is built.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.activity.SelectPhotoActivity;
import com.sina.sina973.returnmodel.ImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The photo picker: the phone's images are read off the UI thread into "all photos" and one
 * folder per directory (a listed file that is gone is left out), then shown with the camera tile
 * first; choosing a folder shows only its photos, and the photos checked there are handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerFragmentTest {

    /** The media store, answering every query with the rows a test put in. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance, not the test; the same cursor
         * answers every query.
         */
        static MatrixCursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection, selection and order, so rows come back in the order they
         * were added, whatever sort or filter the picker asks for.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Creates the directory if needed, then an empty file, and returns it even if it already
     * existed.
     */
    private static File photo(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        return file;
    }

    @Test
    public void showsThePhonesPhotosByFolder() throws Exception {
        // The nanoTime suffix gives each run a new directory, so files left by an earlier run
        // cannot change the counts.
        File root = new File(System.getProperty("java.io.tmpdir"), "picker" + System.nanoTime());
        File camera = new File(root, "DCIM");
        File shots = new File(root, "Screenshots");
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT});
        rows.addRow(new Object[]{photo(camera, "b.jpg").getPath(), 800, 600});
        rows.addRow(new Object[]{photo(shots, "s.png").getPath(), 1080, 1920});
        // This row names a file that is never created, so the picker has to drop it, leaving three
        // photos in all.
        rows.addRow(new Object[]{new File(camera, "gone.jpg").getPath(), 800, 600});
        rows.addRow(new Object[]{photo(camera, "a.jpg").getPath(), 640, 480});
        MediaStoreProvider.rows = rows;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // the album editor opens the picker for content images
        ActivityController<SelectPhotoActivity> controller = Robolectric.buildActivity(SelectPhotoActivity.class,
                new Intent().putExtra("photo_selected_image_type", 1));
        SelectPhotoActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        ImagePickerFragment picker = (ImagePickerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fmSubContent);
        for (int i = 0; i < 100 && picker.imageAdapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The "" key stands for all photos; the other two keys are the directories of the created
        // files.
        assertEquals(new HashSet<String>(Arrays.asList("", camera.getPath(), shots.getPath())), picker.folderImages.keySet());
        // The three existing photos plus the camera tile make 4 items.
        assertEquals(4, picker.imageAdapter.getItemCount());
        assertEquals("file://" + new File(camera, "b.jpg").getPath(), picker.folderImages.get("").get(0).getBigImage());
        assertEquals(800, picker.folderImages.get("").get(0).getOriginalWidth());
        assertTrue(activity.findViewById(R.id.tv_folder_name).isEnabled());

        picker.setCurrentFolder(camera.getPath());
        // The camera folder holds b.jpg and a.jpg; with the camera tile that makes 3 items.
        assertEquals(3, picker.imageAdapter.getItemCount());
        assertEquals(camera.getPath(), ((TextView) activity.findViewById(R.id.tv_folder_name)).getText().toString());

        // the grid fills the screen below the title; the folder's two photos are checked and confirmed
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the grid be laid out; a height over half the screen shows it fills the space
        // below the title.
        assertTrue(picker.recyclerView.getHeight() > activity.getResources().getDisplayMetrics().heightPixels / 2);
        // Positions 1 and 2 are the folder's two photos, because position 0 is the camera tile.
        picker.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_select_icon).performClick();
        picker.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fl_select_icon).performClick();
        activity.findViewById(R.id.tv_confirm_select).performClick();
        ArrayList<ImageModel> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("photo_select_model");
        assertEquals(2, picked.size());
        // The second photo handed back matches the folder's second photo, so the picked order
        // follows the grid.
        assertEquals(picker.folderImages.get(camera.getPath()).get(1).getBigImage(), picked.get(1).getBigImage());
        assertTrue(activity.isFinishing());
    }
}
