package com.sina.sinagame.share.platforms;

/**
 * The platforms a user signs in or shares with. The social platforms come before MobileCom; the
 * order is read through ordinal() by the share and sign-in code.
 */
public enum PlatformType {
	SinaWeibo, TencentWeibo, Wechat, WechatMoment, QQ, QZone, MobileCom, MI
}
