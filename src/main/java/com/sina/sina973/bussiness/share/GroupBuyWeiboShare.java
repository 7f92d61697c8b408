/*
 * Shares a group-buy item to Weibo. Only the Weibo path of ShareActionDispatcher is overridden; it
 * builds a post from the title, a shortened description and the join link, then passes it to the
 * registered WeiboShareHelper. Other targets keep the inherited behaviour.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;
import android.text.TextUtils;

import com.sina.sina973.sharesdk.Sina973ShareToWeiboAdapterActivity;
import com.sina.sina973.sharesdk.SinaWeiboShareMediaModel;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platforms.PlatformManager;

public class GroupBuyWeiboShare extends ShareActionDispatcher {

	public GroupBuyWeiboShare(Activity activity) {
		super(activity);
	}

	@Override
	public void shareSinaWeibo(ShareSelectModel model) {
		// Nothing is shared unless the registered Weibo platform is a WeiboShareHelper.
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

			// 内容超过50个字时截断
			if (!TextUtils.isEmpty(content) && content.length() > 50) {
				// A 60-character content becomes its first 50 characters plus "...", 53 in all;
				// content of 50 characters or fewer is left as is.
				content = content.substring(0, 50) + "...";
			}
			// The result is the title, a newline, the content, a newline, the join prompt directly
			// followed by the link, then the attribution tag.
			gameTitle = title + " \n" + content + " \n" + "点击参与拼单" + web_url
					+ " 来自 @示例账号";

			mediaModel.setContent(gameTitle);
			mediaModel.setTitle(title);
			// The description gets the truncated content as well.
			mediaModel.setDescription(content);
			mediaModel.setActionUrl(web_url);
			mediaModel.setImg(model.getImgUrl());
			mediaModel.setVideoNetPath(model.getVideoUrl());

			weiboPlatformHelper.shareMedia(mediaModel);
		}
	}

}
