/*
 * Hosts a SearchFragment as the whole content of a screen, with a fade transition when it opens
 * and when back closes it. onCreate must set the activity_base layout before addFragment runs,
 * because the transaction targets the fmBase container inside that layout.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.SearchFragment;

public class SearchActivity extends  BaseFragmentActivity{
    private SearchFragment searchFragment ;
    /**
     * Creates a new fragment on each call and adds it to fmBase. commit only schedules the
     * transaction, so the fragment attaches after onCreate returns.
     */
    private void addFragment() {
        searchFragment = new SearchFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fmBase, searchFragment);
        transaction.commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        setContentView(R.layout.activity_base);
        addFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here so the fade exit animation can be set right after finish.
            // Other keys fall through to the base class.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
