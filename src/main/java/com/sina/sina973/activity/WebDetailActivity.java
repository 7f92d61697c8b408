/*
 * Hosts a web fragment in the titled base layout and routes results, new intents and the back key
 * to it. onCreate calls loadFragment, which is public and overridable, so a subclass can assign
 * webFragment before the parent adds it; a BaseWebFragment is made only when none was set. On
 * back, the fragment goes back while it can, and the screen finishes only once it cannot.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.BaseWebFragment;

public class WebDetailActivity extends BaseFragmentActivity {
    protected BaseWebFragment webFragment;
    public void loadFragment(){
        if (webFragment == null) {
            webFragment = new BaseWebFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fmSubContent, webFragment);
        transaction.commit();
    }

    /**
     * Sends results straight to the fragment, which onCreate has already set up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_with_title);
        loadFragment();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While canGoBack is true, the fragment's handler decides the return value and the
                // screen stays open. When it is false, or there is no fragment, the activity
                // finishes with the slide-out pair.
                if (webFragment != null
                        && webFragment.canGoBack()) {
                    return webFragment.onBackKey(keyCode,event);
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_data_out, R.anim.slide_data_out_out);
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When a fragment exists, a new intent delivered to this running instance is passed to it, so
     * the fragment can react without the screen being rebuilt.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(webFragment!=null){
            webFragment.handleNewIntent(intent);
        }
    }
}
