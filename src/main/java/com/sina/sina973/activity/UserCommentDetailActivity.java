/*
 * Shows a CommentListFragment2 in the fmEmpty container of activity_base_empty, with slide
 * transitions in and out. A new fragment is made each time and placed with replace, and back
 * finishes the screen.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.CommentListFragment2;

public class UserCommentDetailActivity extends BaseFragmentActivity{
    private CommentListFragment2 commentDetailFragment;
    /**
     * Unlike the lazily created screens, this one always builds a new fragment; replace removes
     * whatever fmEmpty held before.
     */
    private void replaceFragment() {
        commentDetailFragment = new CommentListFragment2();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fmEmpty, commentDetailFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_data_in, R.anim.slide_data_out);
        setContentView(R.layout.activity_base_empty);
        replaceFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and followed by the slide-out pair; other keys go to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.slide_data_out, R.anim.slide_data_out_out);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
