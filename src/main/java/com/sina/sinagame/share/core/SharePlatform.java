package com.sina.sinagame.share.core;

import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * The share side of a platform as the share panels see it; every platform is a
 * com.sina.sinagame.share.api.SharePlatform, which extends this.
 */
public interface SharePlatform {

	PlatformType getType();

	void share(ShareParams params);
}
