/*
 * Shows the version-update screen by hosting one update fragment in the activity layout's content
 * container. A back press first asks the shared activity queue to open its next pending intent,
 * then closes this screen. A touch-down that lands outside the window bounds is consumed instead
 * of being passed to the default handling.
 */
package com.sina.sinagame.versionupdate;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sina.sinagame.R;
import com.sina.sinagame.activity.BaseFragmentActivity;
import com.sina.sinagame.activityqueue.ActivityQueueManager;

/**
 * @ClassName: VersionUpdateActivity
 * @Description: 该类 版本监测更新界面
 */
public class VersionUpdateActivity extends BaseFragmentActivity {
    private VersionUpdateFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        }
        setContentView(R.layout.version_update_activity);
        // This must run after setContentView, because the transaction targets the fragment_content
        // container, which has to exist in the inflated layout already.
        addUpdateFragment();
    }

    private void addUpdateFragment() {
        fragment = new VersionUpdateFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_content, fragment);
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // open the next queued activity before closing this one
            ActivityQueueManager.getInstance().openNextIntent();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(this, event)) {
            // consume touches outside the window
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isTouchOutside(Activity act, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // The window touch slop widens the decor bounds on every side, so a touch counts as
        // outside only when it lies more than slop pixels past an edge; with slop 8 and a
        // 400-pixel-wide decor, x = 405 is inside and x = 409 is outside.
        final int slop = ViewConfiguration.get(act).getScaledWindowTouchSlop();
        final View decor = act.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decor.getWidth() + slop)) || (y > (decor.getHeight() + slop));
    }
}
