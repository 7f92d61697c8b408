package com.sina.sinagame.share.platform;

/**
 * A platform as the share activities hold it; every platform is a
 * com.sina.sinagame.share.api.SharePlatform, which extends this.
 */
public interface SharePlatform extends com.sina.sinagame.share.core.SharePlatform {
}
