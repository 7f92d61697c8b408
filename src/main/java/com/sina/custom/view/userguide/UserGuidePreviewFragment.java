/*
 * Full-screen guide overlay dialog whose subclasses build content in initFirstDisplayView and
 * position it next to a target view set through setShowAt. The setViewDisplay helpers turn the
 * target's screen position into RelativeLayout margins. The show flag is set in show and cleared
 * in hide, and appear reads it so the dialog is not shown twice. Taps are counted, and the dialog
 * closes once the count has reached maxClickTimes.
 */
package com.sina.custom.view.userguide;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sina.sinagame.R;
import com.sina.sinagame.util.GuideActivityFilter;
import com.sina.sinagame.util.ImageSizeUtils;

public abstract class UserGuidePreviewFragment extends DialogFragment implements View.OnClickListener {
	protected ImageView imageView;
	protected RelativeLayout mainLayout;

	protected int clickTimes = 0;
	protected int maxClickTimes = 1;
	protected View mView;
	protected Fragment fragment;
	protected boolean show = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fullscreen_Except_Status_Bar);

		if (getArguments() != null) {

		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A zero-color background makes the window transparent, so only the inflated layout covers
		// the screen.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View view = inflater.inflate(R.layout.user_guide_preview_fragment, container, false);
		view.setOnClickListener(this);
		initView(view);
		getDialog().setCanceledOnTouchOutside(false);

		// The back key goes through hide so the show flag is cleared; returning false still lets
		// the dialog handle the key itself.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					hide();
				}
				return false;
			}
		});
		
		return view;
	}
	public boolean isShow() {
		return show;
	}
	public void setShow(boolean show) {
		this.show = show;
	}
	@Override
	public void show(FragmentManager manager, String tag) {
		if (manager != null) {
			super.show(manager, tag);
			// The flag is set only when the dialog was actually shown, which keeps appear from
			// showing it a second time.
			show = true;
		}
	}

	final void show(FragmentManager manager, Fragment fragment, String tag) {
		if (manager == null || fragment == null || fragment.isHidden()) {
			return;
		}
		this.fragment = fragment;
		show(manager, tag);
	}

	public void appear(final FragmentManager manager, final Fragment fragment, final String tag, final Activity activity) {
		if (manager != null) {
			// The new Handler is bound to the calling thread's looper, so appear must run on a
			// looper thread. After the 600 ms delay every condition is checked again, because the
			// activity, the host fragment or the flag may have changed in the meantime.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isShow()) {
						return;
					}
					if (activity == null || activity.isFinishing() || fragment == null || fragment.isHidden()
							|| !GuideActivityFilter.isAllowedActivity(activity.getClass().getName())
							) {
						return;
					}
					show(manager, fragment, tag);
				}
			}, 600);
		}
	}

	public abstract void initFirstDisplayView();

	/**
	 * initFirstDisplayView runs after mainLayout and imageView are set, so subclasses can use
	 * both. The ImageView is created here but not added to any layout.
	 */
	private void initView(View view) {
		mainLayout = (RelativeLayout) view.findViewById(R.id.main);
		mainLayout.setOnClickListener(this);
		imageView = new ImageView(getActivity());
		initFirstDisplayView();
	}


	public void setShowAt(View showAt) {
		this.mView = showAt;
	}

	/**
	 * Returns top and left margins in px. Without a target view, these are the dp offsets
	 * converted to px. With a target, they are its screen position, with the status bar height
	 * removed from y, minus the offsets. For example, a view at (100, 300) with a 50 px status bar
	 * and 10 dp offsets at 2 px per dp gives (80, 230).
	 */
	protected int[] getDisplayXYAlignTopLeft(int offsetX, int offsetY) {
		int[] xy = new int[2];
		int[] result = new int[2];
		int statusBarHeight=ImageSizeUtils.getStatusBarHeight(getActivity());
		if (mView == null) {
			result[0] =ImageSizeUtils.dipToPx(getActivity(), offsetX);
			result[1] = ImageSizeUtils.dipToPx(getActivity(), offsetY);
		} else {
			mView.getLocationOnScreen(xy);
			// !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!注意偏移量单位是dp（屏幕像素密度）
			result[0] = xy[0] - ImageSizeUtils.dipToPx(getActivity(), offsetX);
			result[1] = xy[1]-statusBarHeight - ImageSizeUtils.dipToPx(getActivity(), offsetY);
		}
		return result;
	}

	/**
	 * The x result is the distance from the target's right edge to the screen's right edge, less
	 * the offset. For example, on a 1080 px screen, a view at x 900 and 100 px wide with a 10 dp
	 * offset at 2 px per dp gives 80 - 20 = 60.
	 */
	protected int[] getDisplayXYAlignTopRight(int offsetX, int offsetY) {
		int[] xy = new int[2];
		int[] result = new int[2];
		int statusBarHeight = ImageSizeUtils.getStatusBarHeight(getActivity());
		int w_screenWidth = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		if (mView==null) {
			result[0]=ImageSizeUtils.dipToPx(getActivity(), offsetX);
			result[1] =ImageSizeUtils.dipToPx(getActivity(), offsetY);
		} else {
			mView.getLocationOnScreen(xy);
			int view_width=mView.getWidth();
			result[0] = w_screenWidth - xy[0] -view_width- ImageSizeUtils.dipToPx(getActivity(), offsetX);
			result[1] = xy[1]-statusBarHeight - ImageSizeUtils.dipToPx(getActivity(), offsetY);
		}

		return result;
	}

	/**
	 * In the target-view branch, x uses the same right-edge distance formula as the top-right
	 * variant.
	 */
	protected int[] getDisplayXYAlignTopHCenter(int offsetX, int offsetY) {
		int[] xy = new int[2];
		int[] result = new int[2];
		int statusBarHeight = ImageSizeUtils.getStatusBarHeight(getActivity());
		if (mView==null) {
			result[0]=ImageSizeUtils.dipToPx(getActivity(), offsetX);
			result[1] =ImageSizeUtils.dipToPx(getActivity(), offsetY);
		} else {
			mView.getLocationOnScreen(xy);
			int view_width=mView.getWidth();
			int w_screenWidth = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getWidth();
			result[0] = w_screenWidth - xy[0]-view_width - ImageSizeUtils.dipToPx(getActivity(), offsetX);
			result[1] = xy[1]-statusBarHeight - ImageSizeUtils.dipToPx(getActivity(), offsetY);
		}
		return result;
	}

	protected void setViewDisplayAlignTopLeft(View view, int offSetX, int offSetY) {
		int[] xy = getDisplayXYAlignTopLeft(offSetX, offSetY);
		// The cast requires the view to already sit in a RelativeLayout, such as mainLayout, so
		// that its layout params are RelativeLayout.LayoutParams.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.setMargins(xy[0], xy[1], 0, 0);
		view.setLayoutParams(lp);
	}

	protected void setViewDisplayAlignTopRight(View view, int offSetX, int offSetY) {
		int[] xy = getDisplayXYAlignTopRight(offSetX, offSetY);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The computed x is used as the right margin, which matches the ALIGN_PARENT_RIGHT rule.
		lp.setMargins(0, xy[1], xy[0], 0);
		view.setLayoutParams(lp);
	}

	//控制view的水平居中
	protected void setViewDiplayHCenterInP(View view, int offSetX, int offSetY) {
		int[] xy = getDisplayXYAlignTopHCenter(offSetX, offSetY);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.setMargins(xy[0], xy[1], 0, 0);
		view.setLayoutParams(lp);
	}

	public void setMaxClickTimes(int maxClickTimes) {
		this.maxClickTimes = maxClickTimes;
	}

	@Override
	public void onClick(View v) {
		// The root view and mainLayout share this listener. With the default maxClickTimes of 1,
		// the first tap raises the count to 1 and the second tap hides the dialog.
		if (clickTimes >= maxClickTimes) {
			hide();
		} else {
			clickTimes ++;
		}
	}

	/**
	 * The flag is cleared before dismissing, so a later appear or show call can display the dialog
	 * again.
	 */
	protected void hide() {
		show = false;
		dismiss();
	}
}
