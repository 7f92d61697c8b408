package com.sina.sina973.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.MainFragment;
import com.sina.sinagame.activity.BaseFragmentActivity;
import com.sina.sinagame.push.PushManager;
import com.sina.sinagame.push.SinaGamePushManager;

/**
 * The main screen: hosts MainFragment, whose HomeTabFragment holds the tabs. A new intent (push,
 * "task", "backmain", "index" extras) goes to MainFragment.handleBackToMain; Back goes to
 * MainFragment first.
 */
public class MainActivity extends BaseFragmentActivity {
    MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sina973_activity_main);
        mainFragment = new MainFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sina973_activity_container, mainFragment);
        transaction.commit();
        // A tapped push notification opens the screen its message names.
        ((SinaGamePushManager) PushManager.getInstance()).openRecommendation(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (((SinaGamePushManager) PushManager.getInstance()).openRecommendation(this, intent)) {
            return;
        }
        if (mainFragment != null) {
            mainFragment.handleBackToMain(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mainFragment != null && mainFragment.onBackKeyPressed(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
