/*
 * Builds a ShareDialog with a Wechat target and a copy-link target, gives every target the same
 * page and shows the dialog. It then clicks the second grid item. The copy action must put the
 * page's web_url on the clipboard and close the dialog.
 */
package com.sina.sina973.bussiness.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.GridView;

import com.sina.sina973.R;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void clickedTargetRunsItsActionAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ShareSelectModel> models = new ArrayList<ShareSelectModel>();
        models.add(new ShareSelectModel(ShareMethod.Wechat, "wechat", null, null, R.drawable.ic_share_wechat));
        models.add(new ShareSelectModel(ShareMethod.COPY_URL, "copy", null, null, R.drawable.ic_share_link));
        // The list order is the grid order, so position 1 is the copy target.
        ShareDialog dialog = new ShareDialog(activity, models);
        ShareSelectModel page = new ShareSelectModel();
        page.setWeb_url("http://127.0.0.1/page");
        // every target shares the page
        dialog.applyModelAttributes(page);
        dialog.show();
        ShadowLooper.idleMainLooper();

        GridView grid = (GridView) dialog.findViewById(R.id.share_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // The adapter's view for position 1 is created and clicked directly, without laying out
        // the grid.
        grid.getAdapter().getView(1, null, grid).performClick();
        ShadowLooper.idleMainLooper();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.hasText());
        // The copied text is the web_url of the model passed to applyModelAttributes.
        assertEquals("http://127.0.0.1/page", clipboard.getText().toString());
        assertFalse(dialog.isShowing());
    }
}
