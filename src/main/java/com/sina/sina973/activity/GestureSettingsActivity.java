package com.sina.sina973.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.PayPasswordSetFragment;
import com.sina.sinagame.activity.BaseFragmentActivity;

/**
 * Hosts the PayPasswordSetFragment, the drawing step of the gesture password; the "to" extra picks
 * the page opened after the phone step. Back asks the fragment whether to give up.
 */
public class GestureSettingsActivity extends BaseFragmentActivity {
    PayPasswordSetFragment fragment;

    private void showFragment() {
        if (fragment == null)
            fragment = new PayPasswordSetFragment();
        FragmentTransaction transaction;
        transaction = getSupportFragmentManager().beginTransaction();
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return fragment.handleBackKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
