/*
 * Adapts platform share results to a ShareCallback, forwarding success, failure and cancel
 * together with the platform type. A null callback turns every event into a no-op.
 */
package com.sina.sina973.bussiness.share;

import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.PlatformShareAdapter;
import com.sina.sinagame.sharesdk.ShareCallback;

class PlatformStatusListener extends PlatformShareAdapter{

	final ShareDispatcher owner;
	
	final ShareCallback listener;
	
	PlatformStatusListener(ShareDispatcher owner,ShareCallback listener){
		
		this.owner = owner;
		this.listener = listener;
		
	}
	
	@Override
	public void onPlatformSuccess(PlatformType platformType) {
		if (listener != null) {
			listener.onSuccess(platformType);
		}
	}

	@Override
	public void onPlatformFailure(PlatformType platformType) {
		if (listener != null) {
			listener.onFailure(platformType);
		}
	}

	@Override
	public void onPlatformCancel(PlatformType platformType) {
		if (listener != null) {
			listener.onCancel(platformType);
		}
	}

}
