package com.sina.sinagame.share;

/**
 * The actions of a share panel: the share platforms (named as the matching PlatformType, which
 * callers find by name) and the other panel items.
 */
public enum ShareMethod {
	SinaWeibo, Wechat, WechatMoment, QQ, QZone,
	COPY_URL, OPEN_URL, REPORT, COLLECT, ADD_ALBUM, FONT, SAVE, DOWNLOAD, LAUNCH, ACTIVATE, SHARE_GIFT
}
