/*
 * Hosts a GameReasonFragment in the RecommendFragowser container of activity_recommendgame, fading
 * in on start and finishing with a fade-out when back is pressed.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sina973.R;
import com.sina.sina973.fragment.GameReasonFragment;

public class RecommendGameActivity extends BaseFragmentActivity {
    /**fragment*/
    protected GameReasonFragment reasonFragment;

    /**
     * 绑定fragment
     */
    private void attachFragment(){
        if(reasonFragment==null){
            reasonFragment=new GameReasonFragment();
        }
        FragmentManager fv=getSupportFragmentManager();
        FragmentTransaction ft=fv.beginTransaction();
        // replace swaps out whatever sits in the container, so repeated calls do not stack
        // fragments; once created, the same instance is reused.
        ft.replace(R.id.RecommendFragowser,reasonFragment);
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
            // Returning true consumes the key, so super.onKeyDown does not also handle back after
            // this finish and fade-out.
            return true;
        }        
        return super.onKeyDown(keyCode, event);
    }
}
