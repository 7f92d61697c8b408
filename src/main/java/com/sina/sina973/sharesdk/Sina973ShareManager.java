/*
 * Supplies the app's share panels. Each page-specific method builds an ordered list of share
 * targets and passes it to getOneKeyShare, which wraps the list in a new AlbumListActivity. Each
 * target has a share method, a label read from string resources and an icon. The static block runs
 * once when the class is initialised and swaps the instance registered with RunningEnvironment for
 * one of this class. The last panel built is kept in the inherited oneKeyShare field until the
 * next build or release.
 */
package com.sina.sina973.sharesdk;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.R;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platform.OneKeyShare;
import com.sina.sinagame.share.platform.ShareResultListener;

import java.util.ArrayList;
import java.util.List;

public class Sina973ShareManager extends ShareManager {
	static {
		RunningEnvironment.getInstance().removeManager(instance);
		instance = new Sina973ShareManager();
		RunningEnvironment.getInstance().addManager(instance);
	}

	@Override
	public OneKeyShare getDetailPageOneKeyShare(Activity activity, ShareResultListener shareResultListener) {
		List<ShareSelectModel> shareSelectModels = new ArrayList<ShareSelectModel>();

		// Labels are read from the activity's resources on every call, so they follow that
		// activity's current configuration.
		ShareSelectModel sina = new ShareSelectModel(ShareMethod.SinaWeibo, activity.getResources().getString(R.string.oat_sina), null, null,
				R.drawable.ic_share_weibo);

		ShareSelectModel weixinFriendRound = new ShareSelectModel(ShareMethod.Wechat, activity.getResources().getString(R.string.oat_friend),
				null, null, R.drawable.ic_share_wechat);

		ShareSelectModel weixinFriendZone = new ShareSelectModel(ShareMethod.WechatMoment, activity.getResources().getString(R.string.oat_zone),
				null, null, R.drawable.ic_share_wxpyq);

		ShareSelectModel font = new ShareSelectModel(ShareMethod.FONT, activity.getResources().getString(R.string.oat_font), null, null,
				R.drawable.ic_share_size);

		shareSelectModels.add(sina);
		shareSelectModels.add(weixinFriendRound);
		shareSelectModels.add(weixinFriendZone);
		shareSelectModels.add(font);

		OneKeyShare shareAlbum = getOneKeyShare(activity, shareSelectModels, shareResultListener);

		return shareAlbum;
	}

	@Override
	public OneKeyShare getDetailPageWithoutFontOneKeyShare(Activity activity,
			ShareResultListener shareResultListener) {
		List<ShareSelectModel> shareSelectModels = new ArrayList<ShareSelectModel>();
		ShareSelectModel sina = new ShareSelectModel(ShareMethod.SinaWeibo, activity.getResources().getString(R.string.oat_sina), null, null,
				R.drawable.ic_share_weibo);
		ShareSelectModel weixinFriendRound = new ShareSelectModel(ShareMethod.Wechat, activity.getResources().getString(R.string.oat_friend),
				null, null, R.drawable.ic_share_wechat);
		ShareSelectModel weixinFriendZone = new ShareSelectModel(ShareMethod.WechatMoment, activity.getResources().getString(R.string.oat_zone),
				null, null, R.drawable.ic_share_wxpyq);
		ShareSelectModel qqFriend = new ShareSelectModel(ShareMethod.QQ, activity.getResources().getString(R.string.oat_qq), null, null,
				R.drawable.ic_share_qq);
		ShareSelectModel copy = new ShareSelectModel(ShareMethod.COPY_URL, activity.getResources().getString(R.string.oat_copy), null, null,
				R.drawable.ic_share_link);
		ShareSelectModel add_album = new ShareSelectModel(ShareMethod.ADD_ALBUM, activity.getResources().getString(R.string.oat_album), null,
				null, R.drawable.star_allblum_enable);
		ShareSelectModel report = new ShareSelectModel(ShareMethod.REPORT, activity.getResources().getString(R.string.oat_report), null, null,
				R.drawable.btn_juba_png_removed);

		// Insertion order, not declaration order, fixes the list: WechatMoment is added before
		// Wechat, the reverse of getDetailPageOneKeyShare.
		shareSelectModels.add(sina);
		shareSelectModels.add(weixinFriendZone);
		shareSelectModels.add(weixinFriendRound);
		shareSelectModels.add(qqFriend);
		shareSelectModels.add(copy);
		shareSelectModels.add(add_album);
		shareSelectModels.add(report);

		OneKeyShare shareAlbum = getOneKeyShare(activity, shareSelectModels, shareResultListener);

		return shareAlbum;
	}

	@Override
	public OneKeyShare getDetailPageWithCopyReport(Activity activity, ShareResultListener shareResultListener) {
		List<ShareSelectModel> shareSelectModels = new ArrayList<ShareSelectModel>();

		ShareSelectModel sina = new ShareSelectModel(ShareMethod.SinaWeibo, activity.getResources().getString(R.string.oat_sina), null, null,
				R.drawable.ic_share_weibo);
		ShareSelectModel weixinFriend = new ShareSelectModel(ShareMethod.Wechat, activity.getResources().getString(R.string.oat_friend), null,
				null, R.drawable.ic_share_wechat);
		ShareSelectModel weixinZone = new ShareSelectModel(ShareMethod.WechatMoment, activity.getResources().getString(R.string.oat_zone), null,
				null, R.drawable.ic_share_wxpyq);
		ShareSelectModel qqfriend = new ShareSelectModel(ShareMethod.QQ, activity.getResources().getString(R.string.oat_qq), null, null,
				R.drawable.ic_share_qq);
		ShareSelectModel copy = new ShareSelectModel(ShareMethod.COPY_URL, activity.getResources().getString(R.string.oat_copy), null, null,
				R.drawable.ic_share_link);
		ShareSelectModel report = new ShareSelectModel(ShareMethod.REPORT, activity.getResources().getString(R.string.oat_report), null, null,
				R.drawable.btn_juba_png_removed);

		shareSelectModels.add(sina);
		shareSelectModels.add(weixinZone);
		shareSelectModels.add(weixinFriend);
		shareSelectModels.add(qqfriend);
		shareSelectModels.add(copy);
		shareSelectModels.add(report);

		OneKeyShare shareAlbum = getOneKeyShare(activity, shareSelectModels, shareResultListener);

		return shareAlbum;
	}

	@Override
	public OneKeyShare getGiftPageOneKeyShare(Activity activity,
			ShareResultListener shareResultListener) {
		List<ShareSelectModel> shareSelectModels = new ArrayList<ShareSelectModel>();
		ShareSelectModel sina = new ShareSelectModel(ShareMethod.SinaWeibo, activity.getResources().getString(R.string.oat_sina), null, null,
				R.drawable.ic_share_weibo);
		ShareSelectModel weixinFriendRound = new ShareSelectModel(ShareMethod.Wechat, activity.getResources().getString(R.string.oat_friend),
				null, null, R.drawable.ic_share_wechat);
		ShareSelectModel weixinFriendZone = new ShareSelectModel(ShareMethod.WechatMoment, activity.getResources().getString(R.string.oat_zone),
				null, null, R.drawable.ic_share_wxpyq);

		shareSelectModels.add(sina);
		shareSelectModels.add(weixinFriendRound);
		shareSelectModels.add(weixinFriendZone);
		OneKeyShare shareAlbum = getOneKeyShare(activity, shareSelectModels, shareResultListener);

		return shareAlbum;
	}

	@Override
	public OneKeyShare getOneKeyShare(Activity activity,
			List<ShareSelectModel> shareSelectModels, final ShareResultListener shareResultListener) {
		oneKeyShare = new AlbumListActivity(activity, shareSelectModels, shareResultListener == null ? this : shareResultListener);
		return oneKeyShare;
	}

	@Override
	public OneKeyShare getPlayGameOneKeyShare(Activity activity,
			ShareResultListener shareResultListener) {
		List<ShareSelectModel> shareSelectModels = new ArrayList<ShareSelectModel>();

		ShareSelectModel sina = new ShareSelectModel(ShareMethod.SinaWeibo, activity.getResources().getString(R.string.oat_sina), null, null,
				R.drawable.ic_share_weibo);

		ShareSelectModel weixinFriendRound = new ShareSelectModel(ShareMethod.Wechat, activity.getResources().getString(R.string.oat_friend),
				null, null, R.drawable.ic_share_wechat);

		ShareSelectModel weixinFriendZone = new ShareSelectModel(ShareMethod.WechatMoment, activity.getResources().getString(R.string.oat_zone),
				null, null, R.drawable.ic_share_wxpyq);

		ShareSelectModel cope = new ShareSelectModel(ShareMethod.COPY_URL, activity.getResources().getString(R.string.oat_copy), null, null,
				R.drawable.ic_share_link);

		ShareSelectModel open_browser = new ShareSelectModel(ShareMethod.OPEN_URL, activity.getResources().getString(R.string.oat_open_browser),
				null, null, R.drawable.icon_more_normal);

		shareSelectModels.add(sina);
		shareSelectModels.add(weixinFriendRound);
		shareSelectModels.add(weixinFriendZone);
		shareSelectModels.add(cope);
		shareSelectModels.add(open_browser);

		OneKeyShare shareAlbum = getOneKeyShare(activity, shareSelectModels, shareResultListener);

		return shareAlbum;
	}

	@Override
	public OneKeyShare getRecommendPageOneKeyShare(Activity activity,
			ShareResultListener shareResultListener) {
		List<ShareSelectModel> shareSelectModels = new ArrayList<ShareSelectModel>();

		ShareSelectModel sina = new ShareSelectModel(ShareMethod.SinaWeibo, activity.getResources().getString(R.string.oat_sina), null, null,
				R.drawable.ic_share_weibo);
		ShareSelectModel weixinFriendRound = new ShareSelectModel(ShareMethod.Wechat, activity.getResources().getString(R.string.oat_friend),
				null, null, R.drawable.ic_share_wechat);
		ShareSelectModel weixinFriendZone = new ShareSelectModel(ShareMethod.WechatMoment, activity.getResources().getString(R.string.oat_zone),
				null, null, R.drawable.ic_share_wxpyq);

		shareSelectModels.add(sina);

		shareSelectModels.add(weixinFriendRound);
		shareSelectModels.add(weixinFriendZone);
		OneKeyShare shareAlbum = getOneKeyShare(activity, shareSelectModels, shareResultListener);

		return shareAlbum;
	}

	@Override
	public OneKeyShare getWebBrowserPageOneKeyShare(Activity activity,
			ShareResultListener shareResultListener) {
		List<ShareSelectModel> shareSelectModels = new ArrayList<ShareSelectModel>();
		ShareSelectModel sina = new ShareSelectModel(ShareMethod.SinaWeibo, activity.getResources().getString(R.string.oat_sina), null, null,
				R.drawable.ic_share_weibo);
		ShareSelectModel weixinFriend = new ShareSelectModel(ShareMethod.Wechat, activity.getResources().getString(R.string.oat_friend), null,
				null, R.drawable.ic_share_wechat);
		ShareSelectModel weixinZone = new ShareSelectModel(ShareMethod.WechatMoment, activity.getResources().getString(R.string.oat_zone), null,
				null, R.drawable.ic_share_wxpyq);
		ShareSelectModel open_webBrowser = new ShareSelectModel(ShareMethod.OPEN_URL,
				activity.getResources().getString(R.string.oat_open_browser), null, null, R.drawable.icon_more_normal);
		ShareSelectModel cope = new ShareSelectModel(ShareMethod.COPY_URL, activity.getResources().getString(R.string.oat_copy), null, null,
				R.drawable.ic_share_link);
		ShareSelectModel collteck = new ShareSelectModel(ShareMethod.COLLECT, activity.getResources().getString(R.string.oat_collect), null,
				null, R.drawable.img_collection);
		shareSelectModels.add(sina);
		shareSelectModels.add(weixinFriend);
		shareSelectModels.add(weixinZone);
		shareSelectModels.add(open_webBrowser);
		shareSelectModels.add(cope);
		shareSelectModels.add(collteck);

		OneKeyShare shareAlbum = getOneKeyShare(activity, shareSelectModels, shareResultListener);

		return shareAlbum;
	}

	/**
	 * Drops this manager's reference to the last built panel; the panel itself is not touched.
	 * Calling it when nothing is held does nothing, and the next builder call sets the field
	 * again.
	 */
	public void release() {
		if (oneKeyShare != null) {
			oneKeyShare = null;
		}
	}

}
