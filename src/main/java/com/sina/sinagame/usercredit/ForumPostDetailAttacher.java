/*
 * Post-detail popup with fenxiang, jubao and shanchu entries, placed under an anchor the same way
 * as the forum menu. setAttachView records the anchor's bottom edge, and adjustContentView turns
 * it into the height of a top spacer. setCurrentForumAuthorId decides whether the post belongs to
 * the logged-in user, which picks whether jubao or shanchu is shown. fenxiang and jubao go
 * straight to subclass hooks, while shanchu first asks for confirmation in a dialog.
 */
package com.sina.sinagame.usercredit;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.sina.sinagame.R;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.windowattacher.PopupWindowAttacher;

/**
 * 论坛三点
 */
public abstract class ForumPostDetailAttacher extends PopupWindowAttacher implements
		OnClickListener {
	public ForumPostDetailAttacher(Activity activatiy) {
		this(activatiy, R.layout.forumdetail_popupwindow);
	}

	public ForumPostDetailAttacher(Activity activatiy, int resId) {
		super(activatiy, resId);
	}

	// top_blank
	View topBlank;

	// 分享
	View fenxiang;

	// 举报
	View jubao;

	// 删除
	View shanchu;

	// true如果当前帖子是自己发的，否则false  
	boolean selfForum;
	// 布局
	int topBlankHeight;

	@Override
	public void findViewByContentView(View view) {
		super.findViewByContentView(view);
		topBlank = view.findViewById(R.id.top_blank);

		fenxiang = view.findViewById(R.id.fenxiang);
		fenxiang.setOnClickListener(this);

		jubao = view.findViewById(R.id.jubao);
		jubao.setOnClickListener(this);

		shanchu = view.findViewById(R.id.shanchu);
		shanchu.setOnClickListener(this);
	}

	@Override
	public void adjustContentView(View view) {
		super.adjustContentView(view);
		ViewGroup.LayoutParams lp = topBlank.getLayoutParams();
		if (topBlankHeight != lp.height) {
			lp.height = topBlankHeight;
			topBlank.setLayoutParams(lp);
			// jubao and shanchu visibility is refreshed only inside this branch, so it changes
			// only when the spacer height changes. A new selfForum value with an unmoved anchor is
			// not applied by this method.
			if (selfForum) {
				jubao.setVisibility(View.GONE);
				shanchu.setVisibility(View.VISIBLE);
			} else {
				jubao.setVisibility(View.VISIBLE);
				shanchu.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.fenxiang == id) {
			onShareClick();
		} else if (R.id.jubao == id) {
			onJubaoClick();
		} else if (R.id.shanchu == id) {
			// onDeletClick runs only when the user confirms in this dialog. closePop below runs
			// right after the dialog is shown and does not wait for that choice.
			ForumDeleteDialogBuilder builder = new ForumDeleteDialogBuilder(getAttachedActivity()) {
				@Override
				protected void onConfirm() {
					onDeletClick();
				}
			};
			builder.create().show();
		}

		closePop();
	}

	protected abstract void onJubaoClick();
	protected abstract void onDeletClick();
	protected abstract void onShareClick();

	public void setAttachView(final View anchor) {
		if (anchor != null) {
			int visible = anchor.getVisibility();
			if (visible == View.VISIBLE) {
				int[] location_of_view = new int[2];
				anchor.getLocationOnScreen(location_of_view);
				if (location_of_view != null) {
					int length = location_of_view.length;
					if (length == 2) {
						// For example, an anchor top at 200 with height 50 gives a spacer height
						// of 250.
						topBlankHeight = location_of_view[1]
								+ anchor.getHeight();
					}
				}
			}
		}
	}

	public void setCurrentForumAuthorId(String id) {
		// A null or empty id returns early and leaves selfForum as it was, which is false before
		// any call.
		if (id == null || id.length() == 0)
			return;
		selfForum = false;
		// The author id is compared with the logged-in user's guid ignoring case, and only a match
		// sets selfForum.
		if (id.equalsIgnoreCase(UserManager.getInstance().getCurrentGuid()))
			selfForum = true;
	}
}
