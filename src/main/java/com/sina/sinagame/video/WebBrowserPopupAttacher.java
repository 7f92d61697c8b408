/*
 * Shows a popup menu for a web page with four buttons: cancel, refresh, open the page in another
 * app, and copy its address. Every button reaches onClick through findViewByContentView, and each
 * branch closes the popup. Refresh is passed on to an optional listener, and the other actions use
 * the stored url.
 */
package com.sina.sinagame.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;

import com.android.overlay.utils.StringUtils;
import com.sina.custom.view.CustomToastDialog;
import com.sina.sinagame.R;
import com.sina.sinagame.windowattacher.WindowAttacher2;

public class WebBrowserPopupAttacher extends WindowAttacher2 implements
		android.view.View.OnClickListener {
	/**
	 * Address that the open and copy buttons act on; the public constructor assigns it after the
	 * superclass constructor has run.
	 */
	String url;
	/**
	 * Optional; when it is null, the refresh button only closes the popup.
	 */
	OnRefreshClickListener listener;

	public WebBrowserPopupAttacher(Activity activity, String url) {
		this(activity, R.layout.web_browser_menu_popupwindow,
				R.id.popup_animation_layout);
		this.url = url;
	}

	protected WebBrowserPopupAttacher(Activity attachedActivity,
			int contentLayoutID, int maincontentViewID) {
		super(attachedActivity, R.layout.web_browser_menu_popupwindow,
				R.id.popup_animation_layout);
	}

	public void setOnRefreshClickListener(OnRefreshClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Wires all four buttons to this object, so onClick must tell them apart by view id.
	 */
	@Override
	public void findViewByContentView(View contentView) {

		Button cancalShareMenu = (Button) contentView
				.findViewById(R.id.btn_cancel_menu);
		cancalShareMenu.setOnClickListener(this);

		Button refreshBtn = (Button) contentView
				.findViewById(R.id.btn_web_browser_refresh);
		refreshBtn.setOnClickListener(this);

		Button otherBtn = (Button) contentView
				.findViewById(R.id.btn_web_browser_other);
		otherBtn.setOnClickListener(this);

		Button copyHostUrlBtn = (Button) contentView
				.findViewById(R.id.btn_web_browser_copyhosturl);
		copyHostUrlBtn.setOnClickListener(this);
	}

	public void onClick(View v) {
		int id = v.getId();
		if (R.id.btn_cancel_menu == id) {
			closePop();
		} else if (R.id.btn_web_browser_refresh == id) {
			// The listener is notified before the popup closes, so the refresh starts while the
			// menu is still attached.
			if (null != listener)
				listener.onRefreshClick();
			closePop();
		} else if (R.id.btn_web_browser_other == id) {
			// Only addresses that pass StringUtils.isWebUrl are sent as an ACTION_VIEW intent;
			// anything else shows a failure toast instead of starting an activity.
			if (StringUtils.isWebUrl(url)) {
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_VIEW);
				shareIntent.setData(Uri.parse(url));
				getAttachedActivity().startActivity(shareIntent);
			} else {
				new CustomToastDialog(getAttachedActivity())
						.setWaitTitle("操作失败").showMe();
			}
			closePop();
		} else if (R.id.btn_web_browser_copyhosturl == id) {
			// 得到剪贴板管理器
			ClipboardManager cmb = (ClipboardManager) getAttachedActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// Uses the android.text ClipboardManager; the confirmation toast is shown only after
			// the popup has been closed.
			cmb.setText(url);
			closePop();
			new CustomToastDialog(getAttachedActivity()).setWaitTitle(
					"已将当前链接复制到剪贴板").showMe();
		}
	}

	public interface OnRefreshClickListener {
		void onRefreshClick();
	}
}
