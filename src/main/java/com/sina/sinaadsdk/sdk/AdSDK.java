package com.sina.sinaadsdk.sdk;

import com.sina.sinaadsdk.returnmodel.AdModel;

/**
 * Stand-in for the ad SDK's entry: only the listener its manager reports a click to.
 */
public class AdSDK {

	public interface AdSDKListener {
		void onClickAdAction(AdModel adModel);
	}
}
