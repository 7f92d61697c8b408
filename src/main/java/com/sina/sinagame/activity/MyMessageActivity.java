/*
 * Hosts MyMessageFragment in the mymessage_content container, the same layout and container that
 * MessageDetailActivity uses. It slides in on creation. Back finishes with the reverse slide,
 * clears the fragment reference and consumes the key; other keys go to the base class.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.MyMessageFragment;

public class MyMessageActivity extends BaseFragmentActivity {
	private MyMessageFragment messageFragment;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.mymessage_activity);
        initFragment();
    }

	private void initFragment(){		
		messageFragment = new MyMessageFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace removes whatever already sits in mymessage_content before this fragment is
		// added.
		transaction.replace(R.id.mymessage_content, messageFragment);
		transaction.commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			this.finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			// This only drops the activity's own reference; the fragment is torn down with the
			// activity.
			messageFragment = null;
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
