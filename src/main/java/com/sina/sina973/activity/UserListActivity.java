/*
 * Shows a FansListFragment in the titled base layout, sliding in on open and out on back. The
 * layout is set before addFragment because the fragment is added into that layout's fmSubContent
 * container.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.FansListFragment;

public class UserListActivity extends  BaseFragmentActivity{
    private FansListFragment userListFragment;

    /**
     * Adds a new fragment on each call; because add is used, any fragment already in the container
     * stays beside it.
     */
    private void addFragment() {
        userListFragment = new FansListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fmSubContent, userListFragment);
        transaction.commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_data_in, R.anim.slide_data_out);
        setContentView(R.layout.activity_base_with_title);
        addFragment();
    }
    /**
     * Consuming back lets the slide-out animation be set directly after finish; other keys go to
     * the base class.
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
