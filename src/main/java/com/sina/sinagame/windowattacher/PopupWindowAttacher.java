package com.sina.sinagame.windowattacher;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

/**
 * A popup over an activity, made from a layout: subclasses find their views once the layout is
 * inflated (findViewByContentView) and fill them each time it shows (adjustContentView). With a
 * container id the popup shows that view of the layout rather than the whole layout.
 */
public abstract class PopupWindowAttacher implements PopupWindow.OnDismissListener {

	protected final Activity activity;
	protected final int layoutResId;
	protected final int containerId;
	protected View contentView;
	protected PopupWindow popupWindow;
	protected PopupStateListener stateListener;
	protected int showAnimRes;
	protected int dismissAnimRes;
	/** Animations of the content as it opens and closes; subclasses load them in initAnimation. */
	protected Animation openAnima;
	protected Animation closeAnima;
	/** Set by disable() during a show. */
	protected boolean disabled;

	public PopupWindowAttacher(Activity activity, int layoutResId) {
		this(activity, layoutResId, 0);
	}

	public PopupWindowAttacher(Activity activity, int layoutResId, int containerId) {
		this.activity = activity;
		this.layoutResId = layoutResId;
		this.containerId = containerId;
	}

	public void findViewByContentView(View contentView) {
	}

	public void adjustContentView(View contentView) {
	}

	/** Called once, after the layout is inflated and its views found. */
	public void onViewCreated(View contentView) {
	}

	/** Called each time the popup shows, after adjustContentView. */
	public void onShow(View contentView) {
	}

	/** Whether the back key only closes this popup. */
	public boolean holdGoBack() {
		return isShowing();
	}

	public Activity getActivity() {
		return activity;
	}

	public Activity getAttachedActivity() {
		return activity;
	}

	public View getContentView() {
		return contentView;
	}

	/** Animations (anim resources) the content plays as the popup shows and before it closes. */
	public void setAnimations(int showAnimRes, int dismissAnimRes) {
		this.showAnimRes = showAnimRes;
		this.dismissAnimRes = dismissAnimRes;
	}

	public void setStateListener(PopupStateListener listener) {
		this.stateListener = listener;
	}

	protected int getWidth() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	protected int getHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	protected int getGravity() {
		return Gravity.CENTER;
	}

	/**
	 * Inflates the layout on first use, fills it and shows it over the activity's window.
	 */
	public void show() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (popupWindow == null) {
			View root = LayoutInflater.from(activity).inflate(layoutResId, null);
			contentView = root;
			if (containerId != 0 && root.findViewById(containerId) != null) {
				contentView = root.findViewById(containerId);
				if (contentView.getParent() instanceof ViewGroup) {
					((ViewGroup) contentView.getParent()).removeView(contentView);
				}
			}
			findViewByContentView(contentView);
			onViewCreated(contentView);
			popupWindow = new PopupWindow(contentView, getWidth(), getHeight(), true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(this);
		}
		disabled = false;
		adjustContentView(contentView);
		if (disabled) {
			return;
		}
		onShow(contentView);
		if (!popupWindow.isShowing()) {
			View parent = activity.getWindow().getDecorView();
			showAtLocation(popupWindow, parent, getGravity(), 0, 0);
			initAnimation();
			if (openAnima != null) {
				contentView.startAnimation(openAnima);
			} else if (showAnimRes != 0) {
				contentView.startAnimation(AnimationUtils.loadAnimation(activity, showAnimRes));
			}
			onStateChangeToShow();
		}
	}

	/** Called before the content animates; a subclass sets openAnima and closeAnima here. */
	protected void initAnimation() {
	}

	/** Called each time the popup has come up. */
	protected void onStateChangeToShow() {
		if (stateListener != null) {
			stateListener.onStateChanged(true);
		}
	}

	protected void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * Called while the popup is filled (adjustContentView): it is closed and this show is dropped.
	 */
	public void disable() {
		disabled = true;
		closePop();
	}

	public void showPop() {
		show();
	}

	public void showPopup() {
		show();
	}

	public boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	public void closePop() {
		if (isShowing()) {
			if (closeAnima != null || dismissAnimRes != 0) {
				// The popup closes once the content has played its closing animation.
				Animation animation = closeAnima != null ? closeAnima
						: AnimationUtils.loadAnimation(activity, dismissAnimRes);
				animation.setAnimationListener(new DismissAnimationListener(popupWindow));
				contentView.startAnimation(animation);
				return;
			}
			popupWindow.dismiss();
		}
	}

	public void dismiss() {
		closePop();
	}

	/** Closes the popup and lets go of it; the next show() builds it again. */
	public void detach() {
		closePop();
		popupWindow = null;
		contentView = null;
	}

	@Override
	public void onDismiss() {
		if (stateListener != null) {
			stateListener.onStateChanged(false);
		}
	}

	static class DismissAnimationListener implements Animation.AnimationListener {
		final PopupWindow popupWindow;

		DismissAnimationListener(PopupWindow popupWindow) {
			this.popupWindow = popupWindow;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
