package com.sina.sina973.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.sina.sina973.R;
import com.sina.sina973.fragment.SplashAdFragment;
import com.sina.sinagame.activity.BaseFragmentActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Request;

/**
 * Splash and launcher. Asks for the phone-state permission (PermissionCallback), then shows the
 * splash ad fragment with its skip button (SkipClickListener) and a tap to enter
 * (EnterClickListener); SplashAdCallback hands a boot ad's click to handleAdClick (the ad
 * stand-in shows no ad). SplashDelayTask waits out the splash time on a worker thread, then
 * finishSplash posts SplashTimeoutTask, which opens MainActivity unless a click already did.
 */
public class InitActivity extends BaseFragmentActivity {
    /** When the splash started; SplashDelayTask measures the time left from it. */
    long startTime;
    /** Set by the skip and enter clicks, so SplashTimeoutTask does not jump again. */
    volatile boolean jumped;
    /** Set once MainActivity is being opened. */
    boolean isLeaving;
    /** Set once an ad click has been handled. */
    boolean adHandled;
    private String adType;
    private String adParam;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        setContentView(R.layout.sina973_activity_main);
        Request request = AndPermission.with(this);
        request.permission(Manifest.permission.READ_PHONE_STATE);
        request.callback(new PermissionCallback(this));
        request.start();
    }

    /** Shows the splash and starts its timing, once the permission request has been answered. */
    void continueLaunch() {
        if (isFinishing() || isLeaving) {
            return;
        }
        SplashAdFragment splash = new SplashAdFragment();
        splash.setSkipAction(true, new SkipClickListener(this));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sina973_activity_container, splash);
        transaction.commitAllowingStateLoss();
        ViewGroup container = (ViewGroup) findViewById(R.id.sina973_activity_container);
        container.setOnClickListener(new EnterClickListener(this));
        new Thread(new SplashDelayTask(this)).start();
    }

    /** Called from SplashDelayTask's thread when the splash time is over. */
    void finishSplash() {
        handler.post(new SplashTimeoutTask(this));
    }

    /** Opens MainActivity once, carrying a clicked ad's type and param; finish closes the splash. */
    void jumpToMain(boolean finish) {
        if (isLeaving) {
            return;
        }
        isLeaving = true;
        Intent intent = new Intent(this, MainActivity.class);
        if (adType != null) {
            intent.putExtra("type", adType);
            intent.putExtra("param", adParam);
        }
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    /** Leaves the splash for MainActivity, which opens the ad's target from type and param. */
    void handleAdClick(String type, String param) {
        adHandled = true;
        adType = type;
        adParam = param;
        jumped = true;
        jumpToMain(true);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
