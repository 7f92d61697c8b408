/*
 * Shows one message's detail. It places a MessageDetailFragment in the mymessage_content container
 * and passes it three ids taken from the launching intent. The activity keeps the fragment
 * reference so it can forward activity results. Back clears that reference, and forwarding stops
 * after that.
 */
package com.sina.sinagame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.MessageDetailFragment;

public class MessageDetailActivity extends BaseFragmentActivity {
	MessageDetailFragment messageDetailFragment;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.mymessage_activity);
        initFragment();
    }

	private void initFragment(){		
		messageDetailFragment = new MessageDetailFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace rather than add, so any fragment already in the container is removed first.
		transaction.replace(R.id.mymessage_content, messageDetailFragment);
		transaction.commit();
		
		Intent intent = getIntent();
		String requestId = intent.getStringExtra("commend_requestid");
		String commentType = intent.getStringExtra("commendtype");
		String newsId = intent.getStringExtra("commend_imagesid");
		// Called right after commit, before the transaction has executed, so the fragment gets the
		// ids while it may not yet be attached. A missing extra arrives as null. The argument
		// order is request id, news id, comment type, which differs from the order they are read.
		messageDetailFragment.loadMessage(requestId,newsId, commentType);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			this.finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			// Cleared after finish so a result arriving later is not forwarded; see
			// onActivityResult.
			messageDetailFragment = null;
			result = true;
			break;
		}
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class sees the result first, and the fragment only while the back key has not
		// cleared the reference.
		super.onActivityResult(requestCode, resultCode, data);
		if(messageDetailFragment != null){
			messageDetailFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
