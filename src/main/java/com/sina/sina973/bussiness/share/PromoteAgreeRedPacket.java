/*
 * Agreement-dialog handler for red packets. Agreeing records consent and asks the server to create
 * the red-packet task for the game, and RedPacketCreateCallback reports the result through this
 * object's activity. Refusing does nothing.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;

import com.sina.sina973.bussiness.promotion.AgreementDialog;
import com.sina.sina973.request.process.ShareGiftProcess;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.share.entity.ShareSelectModel;

class PromoteAgreeRedPacket implements AgreementDialog.AgreementListener {

	final RedPacketShareHandler owner;

	final ShareSelectModel shareModel;

	final Activity activity;

	PromoteAgreeRedPacket(RedPacketShareHandler owner,
			ShareSelectModel shareModel, Activity activity) {
		this.owner = owner;
		this.shareModel = shareModel;
		this.activity = activity;
	}

	@Override
	public void onAgree() {
		UserManager.getInstance().setAgreePomot(true);
		ShareGiftProcess.shareGift(shareModel.getGameid(),
				new RedPacketCreateCallback(this));
	}

	@Override
	public void onRefuse() {
	}

}
