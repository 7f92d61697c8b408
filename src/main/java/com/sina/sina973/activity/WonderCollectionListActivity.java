/*
 * Activity that hosts WonderfulCollectionFragment, intercepts back to let the fragment close the
 * page, and passes new intents to it.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.WonderfulCollectionFragment;

/**
 * Title: WonderCollectionListActivity
 */

public class WonderCollectionListActivity extends BaseFragmentActivity {
        private WonderfulCollectionFragment fragment;

        /**
         * replace removes any fragment already in the container, so only this instance stays
         * there.
         */
        private void attachFragment() {
            this.fragment = new WonderfulCollectionFragment();
            this.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.view_0157, this.fragment).commitAllowingStateLoss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
            setContentView(R.layout.activity_with_draw_account_settings);
            attachFragment();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back is always consumed here. The fragment's finishPage runs and the exit transition is
            // applied, and super never sees back.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.fragment.finishPage();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
                return true;
            }
            // Keys other than back go straight to the base class without reaching the fragment.
            return super.onKeyDown(keyCode, event);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            // super runs first so the base class sees the intent; the fragment gets it only if
            // onCreate has set it.
            if (this.fragment != null) {
                this.fragment.onNewIntent(intent);
            }
        }
}
