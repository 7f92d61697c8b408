package com.sina.sinaadsdk.config;

/**
 * Stand-in for the ad SDK's settings: requests sent through it are handled by the engine's own
 * response handling; no ad is ever shown.
 */
public class AdSdkConfig {

	/** Response handler a request takes when the caller names none: the engine's default. */
	public static final Object DEFAULT_HANDLER = null;
}
