/*
 * Activity that hosts WithdrawFragment and routes key presses to a popup fragment when one is
 * attached, otherwise to the withdraw fragment and then the base class.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.custom.view.PopupDialogFragment;
import com.sina.sina973.fragment.WithdrawFragment;

public class WithDrawActivity extends BaseFragmentActivity {
    private WithdrawFragment withdrawFragment;
    private PopupDialogFragment popupFragment;

    private void attachFragment() {
        this.withdrawFragment = new WithdrawFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.view_0157, this.withdrawFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Looks the popup up by its config tag on each call and caches it; returns false when no
     * fragment with that tag is a PopupDialogFragment.
     */
    private boolean findPopupFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PopupDialogFragment.Config.TAG);
        if ((fragment != null) && ((fragment instanceof PopupDialogFragment))) {
            this.popupFragment = (PopupDialogFragment) fragment;
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All results go to withdrawFragment only; super is not called.
        this.withdrawFragment.onActivityResult(requestCode, resultCode, data);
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
        // While a popup exists every key goes to it and false is returned, so neither the withdraw
        // fragment nor super sees the key.
        if (findPopupFragment()) {
            if (this.popupFragment != null) {
                this.popupFragment.onKeyDown(keyCode, event);
            }
            return false;
        } else {
            // Without a popup, the fragment sees the key first and super still handles it, so back
            // also closes the activity.
            this.withdrawFragment.onKeyDown(keyCode, event);
            return super.onKeyDown(keyCode, event);
        }
    }
}
