/*
 * Shows one TabbedFragment in sina973_activity_container. onCreate sets the entering fade,
 * inflates the layout that holds that container, then calls showFragment. onKeyDown handles Back
 * itself and hands any other key to the superclass.
 */
package com.sina.sina973.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.TabbedFragment;
import com.sina.sinagame.activity.BaseFragmentActivity;

/**
 * Hosts the TabbedFragment of the signed-in user's topics, replies and favourite topics. Back closes it with the fade/slide exit.
 */
public class MyForumActivity extends BaseFragmentActivity {
    /**
     * Created lazily by showFragment; it remains null until onCreate has called that method.
     */
    TabbedFragment fragment;

    private void showFragment() {
        if (fragment == null)
            fragment = new TabbedFragment();
        FragmentTransaction transaction;
        transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so a repeated call never stacks
        // two tabbed pages.
        transaction.replace(R.id.sina973_activity_container, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.sina973_fade_in,
                R.anim.sina973_fade_out);
        setContentView(R.layout.sina973_activity_main);
        showFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Called after finish so this pair, not the system default, plays as the screen
            // closes.
            overridePendingTransition(R.anim.sina973_fade_out, R.anim.sina973_slide_out_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
