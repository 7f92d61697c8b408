/*
 * Activity that hosts WithDrawAccountSettingsFragment in its container and forwards activity
 * results and key presses to it.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.WithDrawAccountSettingsFragment;

public class WithDrawAccountSettingsActivity extends BaseFragmentActivity {
    private WithDrawAccountSettingsFragment fragment;

    private void attachFragment() {
        this.fragment = new WithDrawAccountSettingsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.view_0157, this.fragment);
        // commitAllowingStateLoss lets the add go through even if state has already been saved;
        // the fragment is then not restored with that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the fragment when it exists; only when it is null does the base class
        // handle them.
        if (this.fragment != null) {
            this.fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        setContentView(R.layout.activity_with_draw_account_settings);
        attachFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Relies on onCreate having set fragment; the fragment's own return value is ignored and
        // super decides.
        this.fragment.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }
}
