/*
 * Shows a RecommendPushSettingsFragment in the titled base layout, sliding in on open and out when
 * back finishes it. The fragment is created lazily and placed with replace, so fmSubContent holds
 * just this one fragment.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.RecommendPushSettingsFragment;

public class SettingInformActivity extends  BaseFragmentActivity{
    private RecommendPushSettingsFragment  informFragment;

    /**
     * Because of the null check, a second call reuses the same fragment instance instead of
     * building a new one. replace then removes whatever the container held before adding it.
     */
    private void replaceFragment() {
        if(informFragment==null){
            informFragment = new RecommendPushSettingsFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fmSubContent,informFragment);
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
     * Back is consumed so the slide-out pair can follow finish directly; any other key goes to the
     * base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.slide_data_out, R.anim.slide_data_out_out);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
