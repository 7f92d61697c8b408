/*
 * Tests the app's share manager. It checks that ShareManager and the Weibo platform resolve to the
 * app's own classes, then opens the detail-page share panel with copy and report items for a page
 * URL and clicks items by position. Item 4 copies the URL to the clipboard and closes the panel,
 * and item 5 sends a signed-out user to LoginActivity. Idling the main looper after each click
 * runs the work the click posted.
 */
package com.sina.sina973.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.GridView;

import com.sina.sina973.R;
import com.sina.sina973.activity.LoginActivity;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platform.OneKeyShare;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Sina973ShareManagerTest {

    @Test
    public void appShareManagerOffersThePanelWhoseItemsAct() {
        // the app's manager replaces the default one at start
        assertTrue(ShareManager.getInstance() instanceof Sina973ShareManager);
        // A plain Activity is enough as the host; it supplies the context for the platform lookup
        // and for the panel's dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Weibo shares go through the app's helper, which its share callers cast to
        assertTrue(PlatformManager.getInstance().getPlatform(activity, PlatformType.SinaWeibo, null)
                instanceof WeiboShareHelper);
        OneKeyShare panel = ShareManager.getInstance().getDetailPageWithCopyReport(activity, null);
        ShareSelectModel page = new ShareSelectModel();
        page.setWeb_url("http://127.0.0.1/game");
        panel.setShareModel(page);
        panel.show(activity, "detail");
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_grid);
        // The grid holds six items, and the clicks below rely on copy and report being at
        // positions 4 and 5.
        assertEquals(6, grid.getAdapter().getCount());

        // copy link
        grid.performItemClick(null, 4, 4);
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/game", clipboard.getText().toString());
        assertFalse(panel.isShowing());

        // report asks a signed-out user to log in first
        grid.performItemClick(null, 5, 5);
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
