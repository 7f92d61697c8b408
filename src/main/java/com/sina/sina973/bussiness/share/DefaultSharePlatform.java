/*
 * Routes a chosen share target to the matching share method and builds the text for each one. The
 * two WeChat paths append a trial link to the content, copy it to the clipboard with a hint toast,
 * then pass the updated model to the inherited shareWithPlatform. The Weibo path composes one post
 * string and hands it to the registered Weibo helper, while QQ goes to the inherited shareQq.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.sharesdk.Sina973ShareToWeiboAdapterActivity;
import com.sina.sina973.sharesdk.SinaWeiboShareMediaModel;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platforms.PlatformManager;

/**
 * 
 * 分享选择的默认实现，把微博、QQ、微信、朋友圈的分享派发到对应的方法
 * 
 */
public class DefaultSharePlatform extends ShareActionDispatcher {

	public DefaultSharePlatform(Activity activity) {
		super(activity);
	}

	@Override
	public void onShareSelected(ShareSelectModel model) {
		// Methods other than these four are ignored here.
		if (model.getMethod() == ShareMethod.SinaWeibo) {
			shareSinaWeibo(model);
		} else if (model.getMethod() == ShareMethod.QQ) {
			shareQq(model);
		} else if (model.getMethod() == ShareMethod.Wechat) {
			shareWechat(model);

		} else if (model.getMethod() == ShareMethod.WechatMoment) {
			shareWechatMoment(model);
		}
	}

	@Override
	public void shareWechat(ShareSelectModel model) {
		String content = model.getContent();

		// setContent writes the extended text back, so shareWithPlatform gets the same text that
		// was put on the clipboard.
		if (model.getTestPlayUrl() != null) {
			content = content
					+ " 免下载试玩："
					+ model.getTestPlayUrl();

			model.setContent(content);
		}

		
		// The text is copied before the platform share starts, so the user can paste it in the
		// chat app.
		ClipboardManager cmb = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content);

		ToastHelper toast = new ToastHelper(activity);
		toast.setText("分享文案已复制，快去微信粘贴吧~");
		toast.show();

		shareWithPlatform(model);

	}

	@Override
	public void shareWechatMoment(ShareSelectModel model) {
		String content = model.getContent();

		if (model.getTestPlayUrl() != null) {
			content = content
					+ " 免下载试玩："
					+ model.getTestPlayUrl();
			model.setContent(content);
		}

		
		ClipboardManager cmb = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content);

		ToastHelper toast = new ToastHelper(activity);
		toast.setText("分享文案已复制，快去微信粘贴吧~");
		toast.show();

		shareWithPlatform(model);
	}

	@Override
	public void shareSinaWeibo(ShareSelectModel model) {
		// Nothing is shared when the registered Weibo platform is absent or is not a
		// WeiboShareHelper.
		if (PlatformManager
				.getInstance()
				.getPlatform(activity,
						com.sina.sinagame.share.platforms.PlatformType.SinaWeibo,
						null) != null
				&& PlatformManager
						.getInstance()
						.getPlatform(
								activity,
								com.sina.sinagame.share.platforms.PlatformType.SinaWeibo,
								null) instanceof com.sina.sina973.sharesdk.WeiboShareHelper) {
			com.sina.sina973.sharesdk.WeiboShareHelper weiboPlatformHelper = (com.sina.sina973.sharesdk.WeiboShareHelper) PlatformManager
					.getInstance()
					.getPlatform(
							activity,
							com.sina.sinagame.share.platforms.PlatformType.SinaWeibo,
							null);
			SinaWeiboShareMediaModel mediaModel = new SinaWeiboShareMediaModel();

			String gameTitle = "";
			String title = "" + model.getTitle();
			String content = model.getContent();
			String web_url = model.getWeb_url();
			mediaModel
					.setShareType(Sina973ShareToWeiboAdapterActivity.ShareType.NORMAL_WEIBO
							.name());
			gameTitle = title + "   " + content;
			if (model.getTestPlayUrl() != null) {
				gameTitle = gameTitle
						+ " 免下载试玩："
						+ model.getTestPlayUrl();
			}
			// E.g. title T, content C, trial URL P and link W give "T   C 免下载试玩：P 详情：W" followed
			// by the attribution tag; without a trial URL the middle part is left out.
			gameTitle = gameTitle + " 详情：" + web_url
					+ " 来自 @示例账号";

			mediaModel.setContent(gameTitle);
			mediaModel.setTitle(title);
			// Description and action URL carry the raw content and link, separate from the
			// composed post text.
			mediaModel.setDescription(content);
			mediaModel.setActionUrl(web_url);
			mediaModel.setImg(model.getImgUrl());
			mediaModel.setVideoNetPath(model.getVideoUrl());

			weiboPlatformHelper.shareMedia(mediaModel);
		}
	}

}
