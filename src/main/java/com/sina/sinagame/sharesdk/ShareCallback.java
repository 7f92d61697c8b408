package com.sina.sinagame.sharesdk;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * Told how a share ended, by platform. A platform's outcome arrives as onSuccess, onFailure or
 * onCancel; onComplete and onError are the same ends under the names a share panel uses, and
 * onSuccess hands on to onShareSuccess. A failed or cancelled share is told to the user by a toast.
 * Override the ones needed.
 */
public class ShareCallback implements ShareListener {

	public void onComplete(PlatformType type) {
		onSuccess(type);
	}

	public void onSuccess(PlatformType type) {
		onShareSuccess(type);
	}

	public void onShareSuccess(PlatformType type) {
	}

	public void onError(PlatformType type) {
		onFailure(type);
	}

	public void onFailure(PlatformType type) {
		Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
	}

	public void onCancel(PlatformType type) {
		Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(SharePlatform platform, int action) {
		onSuccess(platform == null ? null : platform.getType());
	}

	@Override
	public void onFailure(SharePlatform platform, int action) {
		onFailure(platform == null ? null : platform.getType());
	}

	@Override
	public void onCancel(SharePlatform platform, int action) {
		onCancel(platform == null ? null : platform.getType());
	}

	@Override
	public void onStateChanged(SharePlatform platform, int action) {
	}

	@Override
	public void onError(PlatformType type, String message) {
		onError(type);
	}
}
