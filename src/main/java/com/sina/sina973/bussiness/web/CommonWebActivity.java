/*
 * Hosts one CommonWebFragment in rl_container, sliding in from the right. Key presses go to the
 * fragment first: true from handleKeyDown consumes the event, and otherwise the activity's default
 * handling runs.
 */
package com.sina.sina973.bussiness.web;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sinagame.activity.BaseFragmentActivity;

public class CommonWebActivity extends BaseFragmentActivity {

    CommonWebFragment fragment;

    private void addFragment() {
        fragment = new CommonWebFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.rl_container, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_layout);
        overridePendingTransition(R.anim.enter_from_right, R.anim.no_anim);
        // Added after setContentView so rl_container exists. onCreate does not check
        // savedInstanceState, so a fragment is added on every onCreate.
        addFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // fragment is null only until addFragment has run.
        if (fragment!=null) {
            if (fragment.handleKeyDown(keyCode, event)) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
