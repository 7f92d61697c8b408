/*
 * Shows the same SearchFragment as the plain search screen, in fmBase of activity_base, with fade
 * transitions on entry and on back. The one difference is an intent extra set during onCreate. It
 * has to be set before addFragment so the extra is already present when the fragment is created
 * and attached.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.SearchFragment;

public class SearchAlbumUserActivity extends  BaseFragmentActivity{


    private SearchFragment albumSearchFragment ;
    /**
     * Builds a new SearchFragment and adds it to fmBase; the commit runs later on the main thread.
     */
    private void addFragment() {
        albumSearchFragment = new SearchFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fmBase, albumSearchFragment);
        transaction.commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        setContentView(R.layout.activity_base);
        // This screen searches albums and users, which the fragment reads from the intent.
        getIntent().putExtra("is_search_album_user", true);
        addFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes this screen and returns true, so the base class never handles it.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
