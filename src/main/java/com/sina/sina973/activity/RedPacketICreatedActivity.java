/*
 * Shows a RedPacketListFragment in the shared activity_recommendgame layout, fading in on start
 * and finishing with a fade-out when back is pressed.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.RedPacketListFragment;

public class RedPacketICreatedActivity extends BaseFragmentActivity{
    private RedPacketListFragment redPacketFragment;

    /*
     * 把fragment加到栈上
     */
    private void attachFragment(){
        // A new fragment is created and added, not replaced, on each call; onCreate makes the only
        // call.
        redPacketFragment=new RedPacketListFragment();
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        ft.add(R.id.RecommendFragowser, redPacketFragment);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_fade_in,R.anim.stay);
        setContentView(R.layout.activity_recommendgame);
        attachFragment();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finish();
            overridePendingTransition(R.anim.stay, R.anim.activity_fade_out);
            // Returning true marks back as handled, so super.onKeyDown is skipped for it.
            return true;
        }        
        return super.onKeyDown(keyCode, event);
    }
    
    
}
