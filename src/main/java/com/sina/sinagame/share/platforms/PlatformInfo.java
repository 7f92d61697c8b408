package com.sina.sinagame.share.platforms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A platform's settings as its entry of R.array.sharelib_platforms lists them: the platform
 * name, then its app id, app key, app secret, redirect url and scope. A value the entry does not
 * give is null.
 */
public class PlatformInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final PlatformType type;
	private final List<String> segments = new ArrayList<String>();

	public PlatformInfo(PlatformType type) {
		this.type = type;
	}

	public void addSegment(String value) {
		segments.add(value);
	}

	public List<String> getList() {
		return segments;
	}

	public PlatformType getType() {
		return type;
	}

	public String getName() {
		return type == null ? null : type.name();
	}

	public String getAppId() {
		return segment(1);
	}

	public String getAppKey() {
		return segment(2);
	}

	public String getAppSecret() {
		return segment(3);
	}

	public String getRedirectUrl() {
		return segment(4);
	}

	public String getScope() {
		return segment(5);
	}

	private String segment(int index) {
		return index < segments.size() ? segments.get(index) : null;
	}
}
