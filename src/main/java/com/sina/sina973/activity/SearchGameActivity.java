/*
 * Shows a SearchFragment2 inside the titled base layout and forwards activity results to it. The
 * layout must be set before replaceFragment, because the fragment goes into fmSubContent, which
 * that layout provides. Back finishes the screen with the same fade pair used on entry.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.SearchFragment2;

public class SearchGameActivity extends  BaseFragmentActivity{


    private SearchFragment2 gameSearchFragment;
    /**
     * replace removes any fragment already in fmSubContent before adding the new one, so only one
     * search fragment sits in the container.
     */
    private void replaceFragment() {
        gameSearchFragment = new SearchFragment2();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fmSubContent, gameSearchFragment);
        transaction.commit();
    }
    /**
     * The base class runs first, then the fragment gets the same request code, result code and
     * data. The null check skips forwarding while no fragment has been created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (gameSearchFragment != null) {
            gameSearchFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        setContentView(R.layout.activity_base_with_title);
        replaceFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
