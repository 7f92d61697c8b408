/*
 * Shows the promotion list fragment and hands it all key handling. Because finish is overridden,
 * every way of closing the screen, including calls from the fragment, plays the same
 * slide-out-right animation.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.PromotionListFragment;

public class PromotionListActivity extends BaseFragmentActivity {
    private PromotionListFragment fragment;

    private void showFragment(){
        if(fragment==null){
            fragment=new PromotionListFragment();
        }
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sina973_activity_container,fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.sina973_fade_out,R.anim.sina973_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sina973_activity_main);
        showFragment();
        // The entry transition is set after the fragment transaction. It still applies, since
        // onCreate has not returned yet.
        overridePendingTransition(R.anim.sina973_fade_in, R.anim.sina973_fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base class is never called, so a key, back included, has an effect only if the
        // fragment acts on it.
        return fragment.handleKeyDown(keyCode, event);
    }
}
