/*
 * Activity that hosts WithdrawSuccessFragment and lets it see each key press before the base class
 * handles it.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.WithdrawSuccessFragment;

public class WithDrawResultActivity extends BaseFragmentActivity {
    private WithdrawSuccessFragment fragment;

    private void attachFragment() {
        this.fragment = new WithdrawSuccessFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.view_0157, this.fragment);
        // Added with commitAllowingStateLoss right after setContentView, so the container view
        // exists.
        transaction.commitAllowingStateLoss();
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
        // The fragment's handleKeyDown runs first but cannot consume the key; super still handles
        // it, so back closes the activity after the fragment reacts.
        this.fragment.handleKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }
}
