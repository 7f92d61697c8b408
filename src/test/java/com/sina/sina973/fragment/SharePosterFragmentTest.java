/*
 * Opens TaskShareActivity with storage permissions granted and external storage mounted. It checks
 * that the poster's scroll view and its content were laid out with real heights, and that the
 * share row holds five targets under its title. Clicking the fifth target must write one non-empty
 * file under "examplegame" and show a toast. texts gathers a view tree's text so labels can be
 * compared without knowing their exact view.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.activity.TaskShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The income poster, opened as the task list opens it: the poster is drawn, and its save target
 * writes the captured poster to a file and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePosterFragmentTest {

    /**
     * Returns a TextView's own text; otherwise it joins the texts of a group's children
     * depth-first, in child order. A view that is neither gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void posterIsDrawnAndSaved() throws Exception {
        // Permissions and the mounted state are set before the activity is built, so its saving
        // path sees them from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the phone's shared storage is there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Creates the shared storage root, under which the poster's folder is looked for.
        Environment.getExternalStorageDirectory().mkdirs();
        TaskShareActivity activity = Robolectric.buildActivity(TaskShareActivity.class).setup().get();
        // Twenty rounds of 10 ms each, idling the main looper so the poster's drawing work can
        // run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View scroll = activity.findViewById(R.id.scroll_view);
        // Heights above 1 show that both the scroll view and its first child went through layout.
        assertTrue(scroll.getHeight() > 1 && ((ViewGroup) scroll).getChildAt(0).getHeight() > 1);
        RecyclerView targets = (RecyclerView) activity.findViewById(R.id.share_icons_container);
        // Five share targets are expected. Position 4, the last one, is the save target clicked
        // below.
        assertEquals(5, targets.getAdapter().getItemCount());
        // the row's title is shown above its targets
        assertEquals("图片分享至", texts(((ViewGroup) targets.getParent()).getChildAt(0)));
        targets.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The saved poster must be the only file in the "examplegame" folder, and it must not be
        // empty.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "examplegame").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The toast's text is gathered from its view with texts and must contain the
        // saved-to-phone message.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("图片已保存至手机"));
    }
}
