/*
 * Hosts BaseWebFragment in a bare FragmentActivity built from an intent that carries its extras.
 * It then checks the URL recorded by the web view's shadow, the fragment's title field and how
 * back is handled. Both tests go through show, which hands back a fragment whose view already
 * exists.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.sina.sina973.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The web page screen in a host activity: it loads the "url" extra, takes the "title" extra as
 * its title, and leaves back to the host while there is no page history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseWebFragmentTest {

    private BaseWebFragment show(Intent intent) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class, intent);
        FragmentActivity activity = controller.get();
        // The theme is set after the controller creates the activity and before setup drives its
        // lifecycle, so layouts inflate with the app's style attributes.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        BaseWebFragment fragment = new BaseWebFragment();
        // commitNow adds the fragment at once, so webView and title are filled when show returns;
        // a plain commit would wait for the looper.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void loadsTheUrlAndTitleOfTheIntent() {
        BaseWebFragment fragment = show(new Intent()
                .putExtra("url", "http://localhost/page.html").putExtra("title", "Rules"));
        // The web view shadow records the URL passed to loadUrl without fetching it, so no server
        // is needed here.
        assertEquals("http://localhost/page.html", shadowOf(fragment.webView).getLastLoadedUrl());
        assertEquals("Rules", fragment.title);
        // A page just loaded has no history, so canGoBack is false and onBackKey returns false,
        // leaving the back key to the host.
        assertFalse(fragment.canGoBack());
        assertFalse(fragment.onBackKey(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void withoutAUrlNothingIsLoadedAndBackClosesTheScreen() {
        BaseWebFragment fragment = show(new Intent());
        // With no "url" extra nothing is loaded, so the shadow's last URL stays null; the missing
        // "title" gives an empty string, not null.
        assertEquals(null, shadowOf(fragment.webView).getLastLoadedUrl());
        assertEquals("", fragment.title);
        fragment.onTitleBackClick();
        // With no page history, the title bar's back finishes the host activity instead of
        // stepping back in the web view.
        assertTrue(fragment.getActivity().isFinishing());
    }
}
