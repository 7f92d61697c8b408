/*
 * Hosts a CommentSendFragment in the titled base layout and routes key and touch input through it.
 * Unlike the other screens here, it sets no custom transition and does not finish itself on back.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.CommentSendFragment;

public class SendCommentActivity extends BaseFragmentActivity{
    private CommentSendFragment commentFragment;

    private void addFragment() {
        commentFragment = new CommentSendFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fmSubContent, commentFragment);
        transaction.commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_with_title);
        addFragment();
    }

    /**
     * Every key, not only back, is passed to the fragment's onBackKey. Its return value is ignored
     * and the base class still handles the key, so the default back handling runs after the
     * fragment's call.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (commentFragment != null) {
            commentFragment.onBackKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The touch result comes entirely from the fragment, so the base activity's touch handling
     * never runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return commentFragment.handleTouchEvent(event);
    }
}
