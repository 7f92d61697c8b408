/*
 * Checks that ImageModel's Parcelable support carries all six set fields through a write to a
 * Parcel and a read back through CREATOR.
 */
package com.sina.sina973.returnmodel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.os.Parcel;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageModelTest {

    // Picked images travel between the picker and the editors as a Parcelable list.
    @Test
    public void survivesAParcel() {
        ImageModel image = new ImageModel();
        image.setBigImage("/sdcard/a.jpg");
        image.setOriginalWidth(640);
        image.setOriginalHeight(480);
        image.setUrl("http://127.0.0.1/a.jpg");
        image.setWidth(320);
        image.setHeight(240);

        Parcel parcel = Parcel.obtain();
        image.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is rewound to 0; otherwise
        // CREATOR would start reading past what was written.
        parcel.setDataPosition(0);
        ImageModel copy = ImageModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Each getter is compared with the value set above, so a field written and read in a
        // different order shows as a mismatch.
        assertEquals("/sdcard/a.jpg", copy.getBigImage());
        assertEquals(640, copy.getOriginalWidth());
        assertEquals(480, copy.getOriginalHeight());
        assertEquals("http://127.0.0.1/a.jpg", copy.getUrl());
        assertEquals(320, copy.getWidth());
        assertEquals(240, copy.getHeight());
    }
}
