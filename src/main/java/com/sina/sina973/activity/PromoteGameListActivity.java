/*
 * Shows the promoted-game list fragment inside the shared container layout. Setup order matters:
 * fade-in transition, then layout inflation, then the fragment transaction that needs the
 * container view. The back key finishes with a slide-out-right animation. All other keys are left
 * to the base class.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.PromoteGameListFragment;

public class PromoteGameListActivity extends BaseFragmentActivity {
    protected PromoteGameListFragment fragment;

    private void showFragment() {
        if (fragment == null)
            fragment = new PromoteGameListFragment();
        FragmentTransaction transaction;
        transaction = getSupportFragmentManager().beginTransaction();
        // replace makes the container hold only this fragment, removing any earlier one.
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
        // Returning true after finish stops the base class from handling back a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PromoteGameListActivity.this.finish();
            overridePendingTransition(R.anim.sina973_fade_out, R.anim.sina973_slide_out_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
