package com.sina.sinaadsdk.constant;

/**
 * Stand-in for the ad SDK's constants.
 */
public class AdConstant {

	/** Cache type of the boot ad: kept in memory for good. */
	public static final int MEMORY_DETAIL_EVER = 1;
}
