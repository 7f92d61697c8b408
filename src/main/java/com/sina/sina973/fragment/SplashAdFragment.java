/*
 * Shows a SplashAD and signals its host to move on through the View.OnClickListener passed to
 * setSkipAction. Building the views loads the ad with the app media id from ConfigurationManager's
 * current config, drawing into adContainer with skipView as the countdown and skip control. A tap
 * on skipView, or an ad dismissal, leads to that listener. When no ad arrives, a FinishAdRunnable
 * is posted instead. adDismissed is flipped by onPause and onResume, so the listener from a
 * dismissal fires only while the fragment is resumed.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.TencentAdConfig;
import com.sina.sina973.usercredit.ConfigurationManager;

public class SplashAdFragment extends BaseFragment2 implements View.OnClickListener, SplashADListener {

	/**
	 * Public and mutable; onNoAD reads it at call time to set the minimum wait.
	 */
	public static long minDisplaySeconds = 2l;

	ViewGroup touchContainer;
	ViewGroup bottomContainer;
	ViewGroup adContainer;
	TextView skipView;
	private SplashAD splashAd;
	/**
	 * Set true by onResume and false by onPause; finishAd uses it to tell a resumed fragment from
	 * a paused one.
	 */
	private boolean adDismissed = false;
	boolean skipEnabled = false;
	View.OnClickListener skipListener;
	private long startTime = 0l;
	private android.os.Handler mainHandler = new android.os.Handler(
			android.os.Looper.getMainLooper());

	private void loadSplashAd() {
		TencentAdConfig config = ConfigurationManager.getInstance()
				.getCurrentConfig().getTencentAdConfig();
		startTime = System.currentTimeMillis();
		splashAd = new SplashAD(getActivity(), adContainer, skipView, config.getAppMediaId(),
				"YOUR_SPLASH_POS_ID", this, 0);
	}

	/**
	 * Only the second call fires the listener. A dismissal while resumed finds true and fires at
	 * once. A dismissal while paused only sets true, and the next onResume sees that and calls
	 * again, which then fires.
	 */
	void finishAd() {
		if (adDismissed) {
			if (skipListener != null) {
				skipListener.onClick(skipView);
			}
		} else {
			adDismissed = true;
		}
	}

	@Override
	public void onADDismissed() {
		finishAd();
	}

	@Override
	public void onADExposure() {
	}

	@Override
	public void onADPresent() {
		skipView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onADTick(long millisUntilFinished) {
		// Rounds to the nearest second, so 1499 ms shows 1 and 1500 ms shows 2.
		skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.splash_skip_view) {
			if (this.skipListener != null) {
				this.skipListener.onClick(view);
			}
		} 
	}

	@Override
	public void onADClicked() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so it is already false while the base class's onCreate runs.
		useDefaultSetup = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!shouldCreateView()) {
			return mView;
		}
		mView = inflater.inflate(R.layout.fragment_spash_ad, container, false);
		initViews(mView);
		return mView;
	}

	@Override
	public void onNoAD(AdError adError) {
		// Waits out the rest of the minimum display time. For example, 500 ms elapsed gives a 1500
		// ms delay, and 3000 ms elapsed gives 0.
		long wastedTime = System.currentTimeMillis() - startTime;
		long delayMillis = wastedTime > minDisplaySeconds * 1000l ? 0l
				: (minDisplaySeconds * 1000l - wastedTime);
		mainHandler.postDelayed(new FinishAdRunnable(this), delayMillis);
	}

	@Override
	public void onPause() {
		super.onPause();
		adDismissed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adDismissed) {
			finishAd();
		}
		// Set after the check, so only a dismissal that came in while paused triggers finishAd
		// here.
		adDismissed = true;
	}

	public void setSkipAction(boolean enableSkip, View.OnClickListener skipAction) {
		skipListener = skipAction;
		skipEnabled = enableSkip;
	}

	public void initViews(View mView) {
		touchContainer = (ViewGroup) mView.findViewById(R.id.touch_container);
		touchContainer.setOnTouchListener(new TouchBlockListener(this));
		bottomContainer = (ViewGroup) mView.findViewById(R.id.ad_bottom_container);
		adContainer = (ViewGroup) mView.findViewById(R.id.ad_container);
		skipView = (TextView) mView.findViewById(R.id.splash_skip_view);
		skipView.setOnClickListener(this);
		// Called last so adContainer and skipView are found before SplashAD receives them.
		loadSplashAd();
	}
}
