/*
 * Shows a TabGameListFragment in fmSubContent of the titled base layout, sliding in on open and
 * out on back. The field is protected and the null check keeps any fragment already assigned, so a
 * subclass that sets the field before this onCreate runs gets its own fragment placed instead of a
 * new one.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.TabGameListFragment;

public class TabGameListActivity extends BaseFragmentActivity {
    protected TabGameListFragment tabGameListFragment;

    /**
     * 切换Fragment
     */
    private void replaceFragment() {
        if (tabGameListFragment == null) {
            tabGameListFragment = new TabGameListFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fmSubContent, tabGameListFragment);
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
     * Back is consumed and finishes with the slide-out pair; other keys go to the base class.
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
