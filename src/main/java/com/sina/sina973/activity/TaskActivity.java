/*
 * Shows a TaskListFragment in the titled base layout with slide transitions in and out. onCreate
 * sets the layout before adding the fragment, because the add targets fmSubContent within that
 * layout. Back finishes the screen.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.TaskListFragment;

public class TaskActivity extends BaseFragmentActivity{

    private TaskListFragment taskFragment;

    /**
     * Makes a new fragment on every call and adds it instead of replacing, so anything already in
     * fmSubContent stays there.
     */
    private void addFragment() {
        taskFragment = new TaskListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fmSubContent, taskFragment);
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
     * Returning true after finish keeps the base class from running its own back handling.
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
