/*
 * Shows a ForumDetailFragment in the shared activity_recommendgame layout and passes activity
 * results on to it. Back finishes with a fade-out.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.ForumDetailFragment;

/**
 * 回复评论
 */
public class ReplyCommentActivity extends BaseFragmentActivity{
    private ForumDetailFragment forumDetailFragment;

    /*
     * 把fragment加到栈上
     */
    private void attachFragment(){
        // A fresh fragment is added on each call. The field keeps it so onActivityResult can reach
        // it.
        forumDetailFragment=new ForumDetailFragment();
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        ft.add(R.id.RecommendFragowser, forumDetailFragment);
        ft.commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_fade_in,R.anim.stay);
        setContentView(R.layout.activity_recommendgame);
        attachFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.stay, R.anim.activity_fade_out);
                // Returning true keeps super.onKeyDown from handling back as well.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand to the fragment through the reference stored by
        // attachFragment, and only when that reference is set.
        if (forumDetailFragment != null) {
            forumDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * onPause and onResume only call super.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
