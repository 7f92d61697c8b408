/*
 * Shows a HostFragment in the titled base layout and gives it full control of key input. The entry
 * transition is requested after the fragment transaction.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.HostFragment;

public class WalletActivity extends BaseFragmentActivity{

    private HostFragment walletFragment;

    /**
     * 切换Fragment
     */
    private void replaceFragment() {
        if(walletFragment==null){
            walletFragment = new HostFragment();
        }
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but the change may then be lost when the state is restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fmSubContent, walletFragment);
        transaction.commitAllowingStateLoss();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_with_title);
        replaceFragment();
        overridePendingTransition(R.anim.slide_data_in, R.anim.slide_data_out);
    }

    /**
     * Every key, back or not, goes to the fragment and its result is returned. The base class
     * never sees key events, so closing the screen is up to the fragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return walletFragment.onBackKey(keyCode,event);
    }
}
