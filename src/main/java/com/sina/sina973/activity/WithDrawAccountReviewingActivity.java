/*
 * Activity that shows a static page with a titled header whose back icon finishes the activity
 * with a slide-out transition.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.just.agentweb.R;
import com.sina.sina973.utils.ViewHelper2;

public class WithDrawAccountReviewingActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private View headerView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibFirstIcon:
                finish();
                // The exit transition is set right after finish so it applies to this close; ids
                // other than the header icon are ignored.
                overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide-in transition is set before the content, for the opening of this activity.
        overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        setContentView(R.layout.activity_with_draw_account_reviewing);
        this.headerView = findViewById(R.id.title_bar_0520);
        ViewHelper2.setTitleColor(this.headerView, this.getResources().getColor(R.color.white));
        ViewHelper2.setTitleText(this.headerView, "提现账号及个人认证");
        // Only the header icon is wired to this listener, so it is the only id onClick handles.
        ViewHelper2.setIconClickListener(this.headerView, this);
    }

    /**
     * Only delegates to the base class; key handling is unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
