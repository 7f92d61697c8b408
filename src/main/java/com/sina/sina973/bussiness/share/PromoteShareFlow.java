/*
 * Guards shares during a game's promotion period. handleShare stores the model, then either
 * reports the selection and runs the share at once or opens a login or agreement dialog. The
 * listeners of those dialogs finish the share later by calling appendUid and reading shareModel on
 * this instance, so a second handleShare before a dialog is answered replaces the model they read.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;
import android.text.TextUtils;

import com.sina.sina973.bussiness.promotion.AgreementDialog;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.share.entity.ShareSelectModel;

/**
 * 推广分享流程中的校验
 */
public class PromoteShareFlow {

	/**
	 * Shared with the dialog listeners through their owner reference.
	 */
	ShareSelectModel shareModel;

	public void handleShare(ShareSelectModel model, Activity activity,ShareSelectCallback callback,ShareActionListener listener) {

		this.shareModel = model;
		
		// 首次分享直接回调，不走推广校验
		if (model.isIfFirst()) {
			// Only the selection callback runs here; performShare is not called for a first share.
			callback.onShareSelected(shareModel);
			return;
		}
		
		// Outside the promotion period the share goes ahead without promotion checks or uid.
		if (shareModel.isPromote()) {//推广期
			// 已登录且已同意推广协议
			if (UserManager.getInstance().isLogin()
					&& UserManager.getInstance().isAgreePromot()) {
				// Appending first means both callbacks see the link with the uid.
				appendUid();
				callback.onShareSelected(shareModel);
				listener.performShare(shareModel, activity);
			} else if (!UserManager.getInstance().isLogin()) {// 没登陆弹框
				CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
						activity);
				builder.setTitle("提示");
				builder.setMessage("该游戏处于推广阶段,登录后分享可赚取游戏分成");
				builder.setPositiveButton("去登录", new LoginDialogListener(this, activity));
				builder.setNegativeButton("取消", new PromoteSkipListener(this, callback, listener, activity));
				builder.create().show();

			} else if (!UserManager.getInstance().isAgreePromot()) {// 没同意协议
				// Here the user is logged in but has not agreed; PromoteAgreeCallback finishes the
				// share on either answer.
				AgreementDialog dialog = new AgreementDialog(activity,
						new PromoteAgreeCallback(this, callback, listener, activity));
				dialog.show();
			}
		} else {
			callback.onShareSelected(shareModel);
			listener.performShare(shareModel, activity);
		}
	}

	/**
	 * 推广期内给分享链接追加当前用户的uid
	 */
	public void appendUid() {
		// The uid is added only when the model is promoted, the user has agreed and is logged in,
		// and the link is non-empty with no "uid" in it yet, so repeated calls add it once. E.g.
		// with guid G, "page?id=1" becomes "page?id=1&uid=G", "page?" becomes "page?uid=G" and
		// "page" becomes "page?uid=G".
		String web_url = shareModel.getWeb_url();
		if (shareModel.isPromote()
				&& UserManager.getInstance().isAgreePromot()
				&& UserManager.getInstance().isLogin()
				&& !TextUtils.isEmpty(web_url) && !web_url.contains("uid")) {
			if (web_url.contains("?")) {
				if (web_url.contains("=")) {
					web_url = web_url + "&uid="
							+ UserManager.getInstance().getCurrentGuid();
				} else {
					web_url = web_url + "uid="
							+ UserManager.getInstance().getCurrentGuid();
				}
			} else {
				web_url = web_url + "?uid="
						+ UserManager.getInstance().getCurrentGuid();
			}
		}
		// The link is written back even when it is unchanged.
		shareModel.setWeb_url(web_url);
	}
}
