/*
 * Hosts a WebViewFragment in the titled base layout, sliding in on open, and passes results and
 * key events to it. The fragment gets the first chance at every key. Any key it does not handle,
 * back included, goes to the base class, so back then takes the default path with no custom exit
 * animation.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.WebViewFragment;

public class WebDetailNewActivity extends BaseFragmentActivity {
    protected WebViewFragment webNewFragment;

    /**
     * Creates the fragment lazily, so a subclass can set the protected field first; replace keeps
     * one fragment in fmSubContent.
     */
    private void replaceFragment() {
        if (webNewFragment == null) {
            webNewFragment = new WebViewFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fmSubContent, webNewFragment);
        transaction.commit();
    }

    /**
     * The base class runs first, then the fragment gets the same values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webNewFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_data_in, R.anim.slide_data_out);

        setContentView(R.layout.activity_base_with_title);

        replaceFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true return from handleKeyDown means the fragment used the key, so the activity stops
        // there.
        if (webNewFragment != null && webNewFragment.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
