/*
 * Activity that hosts a RefreshableListFragment and forwards activity results, key presses and new
 * intents to it.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.RefreshableListFragment;

public class WithDrawRecordListActivity extends BaseFragmentActivity {
    private RefreshableListFragment fragment;

    private void attachFragment() {
        this.fragment = new RefreshableListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.view_0157, this.fragment);
        // The fragment is added with state loss allowed; the other forwarding methods assume this
        // has run.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment; super is not called.
        this.fragment.onActivityResult(requestCode, resultCode, data);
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
        // The fragment's result is ignored, so super handles every key, including back.
        this.fragment.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent goes to the fragment only; super.onNewIntent is not called, so getIntent
        // keeps the old one.
        this.fragment.onNewIntent(intent);
    }
}
