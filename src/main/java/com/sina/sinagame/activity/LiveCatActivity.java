/*
 * Hosts one LiveCatFragment in the content_frame container and routes the back key through it.
 * onCreate installs a process-wide uncaught-exception handler, inflates the frame layout and adds
 * a fresh fragment. onKeyDown gives that fragment the first chance to handle back. If the fragment
 * declines, a full-screen fragment is turned back to portrait rather than closing the screen, and
 * otherwise the activity finishes with a slide-out animation.
 */
package com.sina.sinagame.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.android.overlay.ApplicationUncaughtHanlder;
import com.sina.sinagame.R;
import com.sina.sinagame.fragment.LiveCatFragment;

public class LiveCatActivity extends BaseFragmentActivity {

    public LiveCatFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for every thread in the process, not only for this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHanlder(this));
        setContentView(R.layout.content_frame);

        showFragment();
    }

    public void showFragment() {

        // Each call creates a new fragment and overwrites the field, so calling this twice adds a
        // second fragment to the same container.
        fragment = new LiveCatFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, fragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always reported as consumed, whichever branch runs.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The field is set in onCreate, so it is non-null here. A true result means the
                // fragment handled back itself and nothing else happens.
                if (!fragment.onKeyDown(keyCode, event)) {
                    if (fragment.isFullScreen()) {
                        // Leaving full screen takes priority over closing, so one back press exits
                        // full screen and a second press finishes the activity.
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                        overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
                    }
                }
                break;
            default:
                // Only keys other than back reach the default activity handling.
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }
}
