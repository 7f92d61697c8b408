/*
 * Positive-button handler for the red-packet login prompt: it starts login for the stored activity
 * and closes the dialog, and the red-packet request is not retried here.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;
import android.content.DialogInterface;

import com.sina.sina973.sharesdk.UserManager;

class RedPacketLoginListener implements DialogInterface.OnClickListener{

	final RedPacketShareHandler owner;
	
	final Activity activity;
	
	
	RedPacketLoginListener(RedPacketShareHandler owner,Activity activity){
		this.owner = owner;
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserManager.getInstance().doLogin(activity);
		dialog.dismiss();
	}
	
}
