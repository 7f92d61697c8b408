/*
 * Shows MediaSubscriptionFragment in the subscription_list_content container and slides in on
 * creation. Back finishes the screen with the reverse slide and is always consumed; other keys go
 * to the base class.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.MediaSubscriptionFragment;

public class MediaSubscriptionActivity extends BaseFragmentActivity {
	
	private MediaSubscriptionFragment subscriptionFragment;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate so this animation replaces the default transition for
        // the launch.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.media_subscription_activity);
        initFragment();
    }
	
	private void initFragment(){
		
		subscriptionFragment = new MediaSubscriptionFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.subscription_list_content, subscriptionFragment);
		transaction.commit();		
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Returning true stops the framework's own back handling, so the explicit finish and exit
		// animation are the only effect.
		case KeyEvent.KEYCODE_BACK: {
			this.finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			result = true;
			break;
		}
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
