package com.sina.engine.base.options;

/**
 * Settings handed to the engine by the app. serverUrl is the server every request goes to: the
 * request model's own url only gives the path under it.
 */
public class EngineOptions {

	private boolean enabled;

	private String serverUrl;

	private boolean debug;

	private String channelId;

	private String deviceId;

	private String partnerId;

	private Object requestProcessor;

	public EngineOptions setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public EngineOptions setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
		return this;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public EngineOptions setDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public boolean isDebug() {
		return debug;
	}

	public EngineOptions setChannelId(String channelId) {
		this.channelId = channelId;
		return this;
	}

	public String getChannelId() {
		return channelId;
	}

	public EngineOptions setDeviceId(String deviceId) {
		this.deviceId = deviceId;
		return this;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public EngineOptions setPartnerId(String partnerId) {
		this.partnerId = partnerId;
		return this;
	}

	public String getPartnerId() {
		return partnerId;
	}

	/**
	 * The app's request processor, kept for the app to read back.
	 */
	public EngineOptions setRequestProcessor(Object requestProcessor) {
		this.requestProcessor = requestProcessor;
		return this;
	}

	public Object getRequestProcessor() {
		return requestProcessor;
	}
}
