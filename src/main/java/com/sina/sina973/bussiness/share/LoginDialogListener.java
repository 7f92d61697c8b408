/*
 * Positive-button handler for the promotion login prompt: it starts login for the activity and
 * closes the dialog, and it does not itself continue the share.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;
import android.content.DialogInterface;

import com.sina.sina973.sharesdk.UserManager;

class LoginDialogListener implements android.content.DialogInterface.OnClickListener{

	final PromoteShareFlow owner;
	
	final Activity activity;
	
	
	LoginDialogListener(PromoteShareFlow owner, Activity activity){
		this.owner = owner;
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserManager.getInstance().doLogin(activity);
		dialog.dismiss();
	}
	
}
