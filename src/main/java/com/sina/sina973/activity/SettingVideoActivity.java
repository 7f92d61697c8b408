/*
 * Shows a SettingVideoFragment in the titled base layout, with slide transitions in and out. The
 * fragment is created once and placed with replace. The activity keeps its own reference so that
 * the back key can call the fragment's prepareExit before the activity finishes.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.SettingVideoFragment;

public class SettingVideoActivity extends BaseFragmentActivity {

    private SettingVideoFragment videoFragment;

    /**
     * 切换Fragment
     */
    private void replaceFragment() {
        // Reuses an existing fragment, so repeated calls keep a single instance in the container.
        if (videoFragment == null) {
            videoFragment = new SettingVideoFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fmSubContent, videoFragment);
        transaction.commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_data_in, R.anim.slide_data_out);
        setContentView(R.layout.activity_base_with_title);
        replaceFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // prepareExit is called before finish starts closing the screen, and the slide-out
                // pair is set right after finish.
                videoFragment.prepareExit();
                finish();
                overridePendingTransition(R.anim.slide_data_out, R.anim.slide_data_out_out);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
