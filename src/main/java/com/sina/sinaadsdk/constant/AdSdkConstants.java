package com.sina.sinaadsdk.constant;

/**
 * Stand-in for the ad SDK's request constants.
 */
public class AdSdkConstants {

	/** Request option ad requests are sent with: plain, no SDK-side handling. */
	public static final String requestOption = "";
}
