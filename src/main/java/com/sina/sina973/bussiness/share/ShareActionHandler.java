/*
 * Carries out the share actions that are not platform shares: report, copy link, open link in a
 * browser and add to album. performShare stores the caller's activity in owner before dispatching,
 * because every action uses it for login, toasts or starting activities. addAlbum keeps the image,
 * title and fragment manager in fields that AlbumListCallback reads once the album request started
 * by loadAlbums returns.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.ClipboardManager;

import com.android.overlay.utils.StringUtils;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.bussiness.album.AddToAlbumFragment;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.fragment.ComplainFragment;
import com.sina.sina973.request.process.AlbumRequests;
import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;

/**
 * 分享的操作，包括创建专辑、举报、网页打开，复制链接到剪切板等操作，除了微博、微信之类的分享
 */
public class ShareActionHandler implements ShareActionListener {

	MaoZhuaGameDetailModel gameDetail;

	/**
	 * Set on each performShare call; while it is null, copyUrl and openUrl do nothing.
	 */
	Activity owner;

	String imgUrl;

	String title;

	/**
	 * Read by AlbumListCallback to close the loading dialog when the album list arrives.
	 */
	LoadingDialog shareActivity;

	AddToAlbumFragment albumFragment;

	/**
	 * One callback per handler, so each album response updates this handler's own fields.
	 */
	TaskCallback albumCallback = new AlbumListCallback(this);

	FragmentManager fragmentManager;

	/**
	 * 执行举报操作
	 */
	public void report(ShareSelectModel model) {
		// A logged-out user is sent to login together with an OpenDetailRunnable for this model.
		if (!UserManager.getInstance().isLogin()) {
			UserManager.getInstance().doLogin(owner,
					new OpenDetailRunnable(this, model));
		} else {
			// A complain type of "app" reports a game; any other value, null included, reports an
			// evaluation item and its anchor under "topic".
			if ("app".equals(model.getComplainType())) {
				// 游戏详情的举报
				MaoZhuaGameDetailModel gameDetail = new MaoZhuaGameDetailModel();
				gameDetail.setAbsId(model.getGameid());
				gameDetail.setAbsImage(model.getImgUrl());
				gameDetail.setAbstitle(model.getGametitle());
				ComplainFragment.startComplain(owner, "app", gameDetail);
			} else {
				// 游戏评测列表的举报
				EvaluateItemModel item = new EvaluateItemModel();
				EvaluateItemAnchorModel anchor = new EvaluateItemAnchorModel();
				item.setAbsId(model.getEvaluateId());
				item.setAbstitle(model.getEvaluateTitle());
				anchor.setAbsId(model.getAnchorId());
				anchor.setAbsImage(model.getAnchorImg());
				anchor.setAbstitle(model.getAnchorTitle());
				item.setAnchor(anchor);
				ComplainFragment.startComplain(owner, "topic", item);
			}

		}

	}

	/**
	 * 执行拷贝链接
	 */
	public void copyUrl(ShareSelectModel model) {
		if (owner != null && model.getWeb_url() != null) {
			ClipboardManager cmb = (ClipboardManager) owner
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(model.getWeb_url());

			ToastHelper toast = new ToastHelper(owner);
			toast.setText("已将当前链接复制到剪贴板");
			toast.show();
		}
	}

	/**
	 * 执行打开链接操作
	 */
	public void openUrl(ShareSelectModel model) {
		if (owner != null && model.getWeb_url() != null) {
			// A link that StringUtils.isWebUrl rejects shows a failure toast instead of starting a
			// view intent.
			if (!StringUtils.isWebUrl(model.getWeb_url())) {
				ToastHelper toast = new ToastHelper(owner);
				toast.setText("操作失败");
				toast.show();
			} else {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(model.getWeb_url());
				intent.setData(content_url);
				owner.startActivity(intent);
			}
		}
	}

	@Override
	public void performShare(ShareSelectModel model, Activity activity) {
		// Must come before the dispatch, because each action reads owner.
		owner = activity;

		ShareMethod method = model.getMethod();
		// Any other method, such as a platform share, is ignored here.
		if (method == ShareMethod.REPORT) {
			// 执行举报操作
			report(model);
		} else if (method == ShareMethod.COPY_URL) {
			// 执行拷贝链接到剪贴板
			copyUrl(model);
		} else if (method == ShareMethod.OPEN_URL) {
			// 执行打开网页
			openUrl(model);
		} else if (method == ShareMethod.ADD_ALBUM) {
			// 创建专辑
			addAlbum(model);
		}

	}

	/**
	 * 拉出创建专辑的dialog，创建专辑
	 */
	public void addAlbum(ShareSelectModel model) {

		// When logged out, login starts and the album flow ends; it does not resume here.
		if (UserManager.getInstance().isLogin()) {
			imgUrl = model.getImgUrl();
			title = model.getGametitle();
			fragmentManager = model.getFragmentManager();

			GameDetailCallback callback = new GameDetailCallback(this, model);

			// The gameDetail field is passed as it stands and can be null.
			callback.onGameDetailLoaded(gameDetail);

		} else {
			UserManager.getInstance().doLogin(owner);
		}

	}

	/**
	 * 加载专辑
	 */
	final void loadAlbums() {
		// The response goes to albumCallback, the AlbumListCallback of this handler.
		AlbumRequests.loadOwnAlbumList(
				UserManager.getInstance().getCurrentGuid(), true, 1,
				Integer.MAX_VALUE, "", null, albumCallback, true);
	}

}
