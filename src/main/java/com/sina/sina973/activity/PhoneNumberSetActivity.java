/*
 * Hosts the pay-password settings fragment in the shared container layout. onCreate inflates the
 * layout and then adds a newly built fragment. Each key press goes first to the fragment's own
 * onKeyDown, and the base class's handling then decides the return value.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.PayPasswordSettingsFragment;

public class PhoneNumberSetActivity extends BaseFragmentActivity {
    private PayPasswordSettingsFragment fragment;

    private void showFragment() {
        fragment = new PayPasswordSettingsFragment();
        FragmentTransaction transaction;
        transaction = getSupportFragmentManager().beginTransaction();
        // add does not clear the container; it places the fragment above whatever is there.
        transaction.add(R.id.sina973_activity_container, fragment);
        transaction.commitAllowingStateLoss();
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
        // Every key, back included, reaches the fragment. Its return value is discarded, and the
        // base class decides the result.
        fragment.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }
}
