/*
 * Builds the settings screen from the activity_setting layout: a DialogHost fragment placed in
 * fmBase and a shared header view styled in code. Both back paths, the header click and the
 * hardware back key, finish the screen with the same slide-out pair. Activity results go only to
 * the fragment. onCreate adds the fragment before styling the header; both depend on
 * setContentView having run first, since fmBase and commonHeader are looked up in that layout.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.sina.sina973.R;
import com.sina.sina973.fragment.DialogHost;
import com.sina.sina973.utils.ViewHelper2;

/**
 * Implements OnClickListener so that initTitleBar can register this activity as the header icon's
 * listener.
 */
public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener {
    private DialogHost settingFragment;
    private View      titleBar;

    private void addFragment() {
        settingFragment = new DialogHost();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(R.id.fmBase, settingFragment);
        transaction.commit();

    }

    /**
     * Finds the header by id and sets each part through ViewHelper2: a white background, the
     * settings title string, a fixed text color, the grey back icon, and this activity as the
     * icon's click listener.
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.commonHeader);
        ViewHelper2.setBackgroundResource2(titleBar, com.just.agentweb.R.color.white);
        ViewHelper2.setTitleText(titleBar, getResources().getString(R.string.main_more_setting));
        ViewHelper2.setTitleColor(titleBar, Color.parseColor("#343434"));
        ViewHelper2.setIconResource(titleBar, R.drawable.grey_back);
        ViewHelper2.setIconClickListener(titleBar, this);
    }

    /**
     * Hands every result straight to the fragment that onCreate set up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        settingFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only a view with the ibFirstIcon id closes the screen, using the slide-out pair; any other
     * click is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibFirstIcon) {
            finish();
            overridePendingTransition(R.anim.slide_data_out, R.anim.slide_data_out_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_data_in, R.anim.slide_data_out);
        setContentView(R.layout.activity_setting);
        addFragment();
        initTitleBar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.slide_data_out, R.anim.slide_data_out_out);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
