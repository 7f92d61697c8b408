/*
 * Shows a friends-invite fragment as this screen's only content. onCreate sets the fade-in
 * transition, inflates the shared container layout and then places the fragment, so the container
 * view exists before the transaction runs. Results from activities started here are handed on to
 * the fragment. The back key closes the screen with a slide-out-right exit animation.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.WeiboFriendsInviteFragment;

public class MyWeiboFriendsInviteActivity extends BaseFragmentActivity {
    private WeiboFriendsInviteFragment fragment;

    private void showFragment() {
        if (fragment == null)
            fragment = new WeiboFriendsInviteFragment();
        FragmentTransaction transaction;
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sina973_activity_container, fragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the fragment before the base class sees them. This depends on onCreate
        // having already stored the fragment in the field.
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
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
        // Returning true consumes the back key, so the base class's default handling does not also
        // run. finish comes first, and the transition call after it picks the animations for that
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyWeiboFriendsInviteActivity.this.finish();
            overridePendingTransition(R.anim.sina973_fade_out, R.anim.sina973_slide_out_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
