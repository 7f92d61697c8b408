/*
 * Shows a SharePosterFragment in the titled base layout, sliding in on open and out on back. The
 * fragment is created only if the protected field is still null and is placed with replace, so
 * fmSubContent holds this one fragment.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.SharePosterFragment;

public class TaskShareActivity extends BaseFragmentActivity {
    protected SharePosterFragment shareFragment;

    /**
     * 切换Fragment
     */
    private void replaceFragment() {
        if (shareFragment == null) {
            shareFragment = new SharePosterFragment();
        }
        // replace removes any fragment already in the container before adding this one; commit
        // schedules the change to run after onCreate returns.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fmSubContent, shareFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_data_in, R.anim.slide_data_out);
        setContentView(R.layout.activity_base_with_title);
        replaceFragment();
    }

    /**
     * Consuming back lets the exit animation be set right after finish; other keys reach the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                // Back always closes the screen.
                overridePendingTransition(R.anim.slide_data_out, R.anim.slide_data_out_out);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
