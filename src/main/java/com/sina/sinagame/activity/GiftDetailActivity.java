/*
 * Shows gift details in a GiftDetailFragment and forwards new intents, window focus changes and
 * the back key to it. The entry animation is skipped when the "giftdetailabout" extra is true. On
 * back the fragment may handle the key itself. Otherwise the screen leaves: it opens MainActivity
 * when the fragment holds push data, or finishes with a slide-out animation. The remaining
 * lifecycle overrides only call the base class.
 */
package com.sina.sinagame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sina973.activity.MainActivity;
import com.sina.sinagame.fragment.GiftDetailFragment;
import com.sina.sinagame.push.PushAssistant;

public class GiftDetailActivity extends BaseFragmentActivity {

    public GiftDetailFragment giftFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_detail_activity);

        // Defaults to false, so an intent without this extra gets the slide-in animation.
        boolean isAbout = getIntent().getBooleanExtra("giftdetailabout", false);
        
        if(isAbout){
        	// Passing 0 for both resources turns the transition animation off.
        	overridePendingTransition(0, 0);
        }else{
        	overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        }

        addFragment();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The null check lets a new intent arrive without a held fragment; only then is the
        // forward skipped.
        if (giftFragment != null) {
            giftFragment.onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void addFragment() {
        giftFragment = new GiftDetailFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.add(R.id.gift_detail_content, giftFragment);
        trans.commit();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (giftFragment != null) {
            giftFragment.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (giftFragment != null && giftFragment.interceptsBack()) {
                return giftFragment.onKeyDown(keyCode, event);
            } 
            
            // The branch depends on the fragment's push data: with it, back leads to MainActivity
            // instead of only closing this screen.
            if(giftFragment != null && giftFragment.getPushData() != null){
            	// Opened from a push: go back to the gift recommendations in the main screen
            	giftFragment.onLeave();
            	Intent intent = new Intent(this, MainActivity.class);
            	// CLEAR_TOP together with SINGLE_TOP removes activities above an existing
            	// MainActivity and delivers this intent to that instance instead of creating a new
            	// one; the action is what MainActivity receives.
            	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            	intent.setAction(PushAssistant.ACTION_GIFTRECOMMENDATION);
            	startActivity(intent);
            	finish();
            }else{
            	// In both branches onLeave runs before finish(), so the fragment gets its leave
            	// call while the activity is still running.
            	giftFragment.onLeave();
            	finish();
            	overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
