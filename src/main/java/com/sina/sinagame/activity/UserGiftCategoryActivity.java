/*
 * Hosts a UserGiftCategoryFragment in content_frame and passes it the back key and activity
 * results. onCreate installs a process-wide uncaught-exception handler, sets the layout and adds
 * the fragment. Back goes to the fragment only when the fragment says it intercepts back;
 * otherwise the activity finishes with a slide-out animation. Results from started activities are
 * forwarded to the fragment after the superclass sees them.
 */
package com.sina.sinagame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.android.overlay.ApplicationUncaughtHanlder;
import com.sina.sinagame.R;
import com.sina.sinagame.fragment.UserGiftCategoryFragment;

public class UserGiftCategoryActivity extends BaseFragmentActivity {

    protected UserGiftCategoryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the uncaught-exception handler used by every thread in the process.
        Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHanlder(this));

        setContentView(R.layout.content_frame);
        showFragment();
    }

    public void showFragment() {

        // Reuses an existing fragment instance, creating one only when the field is still null.
        if (this.fragment == null) {
            this.fragment = new UserGiftCategoryFragment();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, this.fragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The fragment decides through interceptsBackKey whether it wants back at all.
                // Only then does its onKeyDown result become the return value; otherwise the
                // activity closes and reports true.
                if (this.fragment != null && fragment.interceptsBackKey()) {
                    result = fragment.onKeyDown(keyCode, event);
                } else {
                    finish();
                    overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
                }
                break;
            default:
                // Non-back keys use the default activity handling.
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass runs first, then the stored fragment also receives the result when it
        // exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (this.fragment != null) {
            this.fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
