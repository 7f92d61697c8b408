/*
 * Cancel handler for the promotion login prompt: it closes the dialog and still completes the
 * share. Because the user is not logged in, appendUid leaves the link without a uid.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;
import android.content.DialogInterface;

class PromoteSkipListener implements DialogInterface.OnClickListener{

	final PromoteShareFlow owner;
	
	final ShareSelectCallback callback;
	
	final ShareActionListener listener;
	
	final Activity activity; 
	
	
	PromoteSkipListener(PromoteShareFlow owner,ShareSelectCallback callback,ShareActionListener listener,
			Activity activity){
		this.owner = owner;
		this.callback = callback;
		this.listener = listener;
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.appendUid();
		callback.onShareSelected(owner.shareModel);
		listener.performShare(owner.shareModel, activity);
	}
	
}
