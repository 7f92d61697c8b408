/*
 * Continues a promotion share after the user answers the agreement dialog shown by
 * PromoteShareFlow. Both answers finish the share, and the uid is appended only after agreeing.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;

import com.sina.sina973.bussiness.promotion.AgreementDialog;
import com.sina.sina973.request.process.AgreeAgentRequester;
import com.sina.sina973.sharesdk.UserManager;

class PromoteAgreeCallback implements AgreementDialog.AgreementListener{

	final PromoteShareFlow owner;
	
	final ShareSelectCallback callback;
	
	final ShareActionListener listener;
	
	final Activity activity; 
	
	
	PromoteAgreeCallback(PromoteShareFlow owner,ShareSelectCallback callback,ShareActionListener listener,
			Activity activity){
		this.owner = owner;
		this.callback = callback;
		this.listener = listener;
		this.activity = activity;
	}


	@Override
	public void onAgree() {
		// Agreement must be recorded before appendUid, which only adds the uid once isAgreePromot
		// is true.
		UserManager.getInstance().setAgreePomot(true);
		// Reports agreement to the server; null means no result handler is attached.
		AgreeAgentRequester.agreeAgent(null);
		owner.appendUid();
		callback.onShareSelected(owner.shareModel);
		listener.performShare(owner.shareModel, activity);
	}


	@Override
	public void onRefuse() {
		// With agreement still false, appendUid leaves the link unchanged, so the share goes out
		// without a uid.
		owner.appendUid();
		callback.onShareSelected(owner.shareModel);
		listener.performShare(owner.shareModel, activity);
	}

}
