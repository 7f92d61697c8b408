/*
 * Starts a red packet for a promoted game in one of three cases. A logged-out user gets a login
 * prompt. A logged-in user without agreement gets the agreement dialog, whose agree button sends
 * the request. Otherwise the request goes out at once and is answered by RedPacketResultCallback.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;

import com.sina.sina973.bussiness.promotion.AgreementDialog;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.request.process.ShareGiftProcess;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.share.entity.ShareSelectModel;

public class RedPacketShareHandler {

	/**
	 * Overwritten on each call; the dialog listeners receive their own references to the model and
	 * activity.
	 */
	private ShareSelectModel shareModel;
	
	private Activity activity;

	/**
	 * 处理红包(处于推广期发起拆红包)
	 */
	public void shareRedPacket(ShareSelectModel shareModel, Activity activity) {
		this.shareModel = shareModel;
		this.activity = activity;

		if (!UserManager.getInstance().isLogin()) {
			CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
					activity);
			builder.setTitle("提示");
			builder.setMessage("该游戏处于推广阶段，登录后才可发起拆红包");
			builder.setPositiveButton("去登录",
					new RedPacketLoginListener(this, activity));
			builder.setNegativeButton("取消", new DialogDismissListener(this));
			builder.create().show();
		} else if (!UserManager.getInstance().isAgreePromot()) {
			AgreementDialog dialog = new AgreementDialog(activity,
					new PromoteAgreeRedPacket(this, shareModel, activity));
			dialog.setMessage("该游戏处于推广阶段，你还未同意推广员协议,同意后才可发起拆红包");
			dialog.show();
		} else {
			ShareGiftProcess.shareGift(shareModel.getGameid(),
					new RedPacketResultCallback(this, activity));
		}

	}

}
