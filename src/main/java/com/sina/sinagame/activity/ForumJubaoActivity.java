/*
 * Hosts a single ReportFragment in the content frame and routes the back key through it. onCreate
 * sets the layout before addFragment, so the frame container exists when the transaction runs. On
 * back, the fragment handles the key itself when it intercepts back; otherwise it is asked to
 * exit. This code never finishes the activity on back.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.ReportFragment;

public class ForumJubaoActivity extends BaseFragmentActivity {
    protected ReportFragment jubaoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        addFragment();
    }

    public void addFragment() {
        // The fragment is created only when none is held yet, so a later call reuses the same
        // instance.
        if (jubaoFragment == null) {
            jubaoFragment = new ReportFragment();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.add(R.id.content_frame, jubaoFragment);
        trans.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (jubaoFragment != null && jubaoFragment.interceptsBack()) {
                return jubaoFragment.onKeyDown(keyCode, event);
            } else {
                if (jubaoFragment != null) {
                    jubaoFragment.exit();
                }
                // Back is consumed even when no fragment is held, so the default handling never
                // runs for this key.
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
