/*
 * Reacts to package install, removal and replacement for the game bound to a DisplayLogic2's
 * button. Every callback ignores packages whose name differs from the game's identifier. Install
 * and replace both reset progress to zero and set state 1000 with one label. Removal rebuilds the
 * button from the apply mode and from any record DownloadManager2 still holds, so a finished
 * download is offered for install again.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.sina.sina973.bussiness.downloader.DownloadManager2;
import com.sina.sina973.bussiness.downloader.DownloadRecord;
import com.sina.sina973.bussiness.downloader.PackageMonitor;

/**
 * 下载按钮,应用状态监听
 */
class DownloadButtonListener implements PackageMonitor.PackageListener {

	final DisplayLogic2 displayLogic;
	DownloadButtonListener(DisplayLogic2 dl) {this.displayLogic = dl;}

	/**
	 * 按下载记录刷新按钮状态
	 */
	@Override
	public void onPackageRemoved(String guid) {

		// guid is dereferenced directly, so callers must pass a non-null package name.
		if (!guid.equals(this.displayLogic.button.gameDetail.getIdentifier())) {
			return;
		}

		// Only the mode equal to the awailable ordinal and mode 4 are handled; any other apply
		// mode leaves the button as it is.
		if (this.displayLogic.button.gameDetail.getApplyMode() == DisplayLogic2.DownloadState.awailable.ordinal()
				|| this.displayLogic.button.gameDetail.getApplyMode() == 4) {
			// Without an identifier or a buy address nothing can be downloaded. The apply mode is
			// reset to 0 and only the secondary label is shown. Whether a discussion group is set
			// picks state 1012 or 1013.
			if (TextUtils.isEmpty(this.displayLogic.button.gameDetail.getIdentifier())
					|| TextUtils.isEmpty(this.displayLogic.button.gameDetail.getBuyAddress())) {
				this.displayLogic.button.gameDetail.setApplyMode(0);
				this.displayLogic.button.setPrimaryVisibility(View.GONE);
				this.displayLogic.button.setProgressVisibility(View.GONE);
				this.displayLogic.button.setSecondaryVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(this.displayLogic.button.gameDetail.getQqdiscussGroup())) {
					this.displayLogic.button.setDownloadState(1012);
					this.displayLogic.button.setLabelText("\u6211\u60f3\u73a9");
					// setTextSize receives a parsed colour here; the styled buttons apply that
					// value as the colour text's colour.
					this.displayLogic.button.setTextSize(Color.parseColor("#343434"));
				} else {
					this.displayLogic.button.setDownloadState(1013);
					this.displayLogic.button.setLabelText("\u656c\u8bf7\u671f\u5f85");
					this.displayLogic.button.setTextSize(Color.parseColor("#919191"));
				}
				return;
			}
			this.displayLogic.button.setSecondaryVisibility(View.GONE);
			this.displayLogic.button.setPrimaryVisibility(View.VISIBLE);
			this.displayLogic.button.setProgressVisibility(View.VISIBLE);
			// A missing record counts as progress 0 and state 0, so the button falls back to the
			// mode's idle state.
			DownloadRecord dr = DownloadManager2.getInstance().findRecord(this.displayLogic.button.gameDetail.getBuyAddress());
			int progress = dr != null ? dr.getProgress() : 0;
			// Below 100 the partial bar is shown; for example, 60 gives percent 60 and fill 0.6.
			// Record state 1 keeps the running state 1004. Otherwise mode 4 gives 1003 and other
			// modes give 1001.
			if (progress != 100) {
				this.displayLogic.button.setProgressPercent(progress);
				this.displayLogic.button.setSpeedValue(progress / 100f);
				int downloadState = dr != null ? dr.getDownloadState() : 0;
				if (downloadState == 1) {//正在下载
					this.displayLogic.button.setDownloadState(1004);
					this.displayLogic.button.setButtonText("\u6682\u505c");
				} else {
					if (this.displayLogic.button.gameDetail.getApplyMode() == 4) {
						this.displayLogic.button.setDownloadState(1003);
						this.displayLogic.button.setButtonText("\u6d4b\u8bd5");
					} else {
						this.displayLogic.button.setDownloadState(1001);
						this.displayLogic.button.setButtonText("\u4e0b\u8f7d");
					}
				}
			} else {
				// A completed file whose app is no longer installed is offered for install again
				// with state 1008.
				this.displayLogic.button.setProgressPercent(100f);//100%
				this.displayLogic.button.setSpeedValue(1f);//100%
				this.displayLogic.button.setDownloadState(1008);
				this.displayLogic.button.setButtonText("\u5b89\u88c5");
			}
		}
	}

	/**
	 * 标识相符时，修改按钮为运行
	 */
	@Override
	public void onPackageAdded(String guid) {
		// An install that matches the identifier clears progress to zero, because the game now
		// runs instead of downloading.
		if (!guid.equals(this.displayLogic.button.gameDetail.getIdentifier())) {
			return;
		}

		this.displayLogic.button.setSecondaryVisibility(View.GONE);
		this.displayLogic.button.setProgressVisibility(View.VISIBLE);
		this.displayLogic.button.setProgressPercent(0);
		this.displayLogic.button.setSpeedValue(0f);
		this.displayLogic.button.setPrimaryVisibility(View.VISIBLE);
		this.displayLogic.button.setDownloadState(1000);
		this.displayLogic.button.setButtonText("\u8fd0\u884c");
	}

	/**
	 * 标识相符时，修改按钮为运行
	 */
	@Override
	public void onPackageReplaced(String guid) {
		// As in onPackageAdded, only a replaced package matching the identifier sets this button
		// to state 1000.
		if (!guid.equals(this.displayLogic.button.gameDetail.getIdentifier())) {
			return;
		}
		this.displayLogic.button.setSecondaryVisibility(View.GONE);
		this.displayLogic.button.setProgressVisibility(View.VISIBLE);
		this.displayLogic.button.setProgressPercent(0);
		this.displayLogic.button.setSpeedValue(0f);
		this.displayLogic.button.setDownloadState(1000);
		this.displayLogic.button.setPrimaryVisibility(View.VISIBLE);
		this.displayLogic.button.setButtonText("\u8fd0\u884c");
	}

}
