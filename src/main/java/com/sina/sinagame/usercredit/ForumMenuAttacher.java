/*
 * Drop-down menu popup with two entries, remind_list and my_list, plus a small badge on
 * remind_list. A caller measures an anchor view with setAttachView, and adjustContentView then
 * sizes a blank strip at the top of the content so the entries start just under that anchor.
 * Clicking either entry runs the matching abstract hook in a subclass and then closes the popup.
 */
package com.sina.sinagame.usercredit;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.sina.custom.view.BadgeView;
import com.sina.sinagame.R;
import com.sina.sinagame.util.AssetUtils;
import com.sina.sinagame.util.ImageSizeUtils;
import com.sina.sinagame.windowattacher.PopupWindowAttacher;

public abstract class ForumMenuAttacher extends PopupWindowAttacher implements
		OnClickListener {
	public ForumMenuAttacher(Activity activatiy) {
		this(activatiy, R.layout.forummenu_popupwindow);
	}

	public ForumMenuAttacher(Activity activatiy, int resId) {
		super(activatiy, resId);
		// The badge is built and hidden here, so showBadge and hideBadge only toggle an existing
		// badge afterwards.
		initBadge();
	}

	// top_blank
	View topBlank;

	// 红点提醒
	View remind_list;

	// 我的发表
	View my_list;

	// 布局
	int topBlankHeight;
	
	//提示条
	BadgeView badge;

	@Override
	public void findViewByContentView(View view) {
		super.findViewByContentView(view);
		topBlank = view.findViewById(R.id.top_blank);

		remind_list = view.findViewById(R.id.remind_list);
		remind_list.setOnClickListener(this);

		my_list = view.findViewById(R.id.my_list);
		my_list.setOnClickListener(this);
	}

	@Override
	public void adjustContentView(View view) {
		super.adjustContentView(view);
		ViewGroup.LayoutParams lp = topBlank.getLayoutParams();
		// Layout params are written back only when the height differs, so an unmoved anchor causes
		// no new layout request.
		if (topBlankHeight != lp.height) {
			lp.height = topBlankHeight;
			topBlank.setLayoutParams(lp);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.remind_list == id) {
			onRemindListClick();
		} else if (R.id.my_list == id) {
			onMyListClick();
		}
		// closePop runs on every click, including views whose id matches neither entry.
		closePop();
	}

	protected abstract void onRemindListClick();

	protected abstract void onMyListClick();

	public void setAttachView(final View anchor) {
		if (anchor != null) {
			int visible = anchor.getVisibility();
			if (visible == View.VISIBLE) {
				int[] location_of_view = new int[2];
				anchor.getLocationOnScreen(location_of_view);
				if (location_of_view != null) {
					int length = location_of_view.length;
					if (length == 2) {
						// The strip height is the anchor's bottom edge in screen coordinates: an
						// anchor at y 120 with height 48 gives 168, so the menu entries begin at
						// 168. If the anchor is null or not VISIBLE, the previous value is kept,
						// which is 0 before any call.
						topBlankHeight = location_of_view[1]
								+ anchor.getHeight();
					}
				}
			}
		}
	}
	
	private void initBadge() {
		//提示条
		badge = new BadgeView(getActivity(), remind_list);
		badge.setBackgroundResource(R.drawable.focus_circles_select);
		badge.setDefaultBackgroundColor(Color.parseColor("#FF6600"));
		badge.setDefaultCornerRadius(4);
		badge.setDefaultTextSize(ImageSizeUtils.spToPx(getActivity(), 10));
		badge.setBadgePosition(2);
		// Both margins are given in dp and converted to pixels for the current display.
		int left = AssetUtils.dpToPx(getActivity(), 25);
		int top = AssetUtils.dpToPx(getActivity(), 16);
		badge.setBadgeMargin(left, top);
		badge.setWidth(8);
		badge.setHeight(8);
		badge.setGravity(Gravity.CENTER);
		badge.hide(true);
	}
	
	public void showBadge() {
		badge.show(true);
	}
	
	public void hideBadge() {
		badge.hide(true);
	}
	
	public BadgeView getBadge() {
		return badge;
	}
}
