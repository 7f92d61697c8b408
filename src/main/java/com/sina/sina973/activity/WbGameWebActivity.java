/*
 * Shows a WbGameWebFragment inside the titled base layout, on top of CommonWebActivity. onCreate
 * calls the parent first, then sets its own layout and places the fragment, so the fmSubContent
 * used is the one in activity_base_with_title.
 */
package com.sina.sina973.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sina.sina973.R;
import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.fragment.WbGameWebFragment;

public class WbGameWebActivity extends CommonWebActivity {
    protected WbGameWebFragment webGameFragment;

    /**
     * Reuses a fragment already assigned to the field; replace clears the container before adding
     * it.
     */
    private void addWebFragment() {
        if (webGameFragment == null) {
            webGameFragment = new WbGameWebFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fmSubContent, webGameFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_data_in, R.anim.slide_data_out);

        setContentView(R.layout.activity_base_with_title);

        addWebFragment();
    }
}
