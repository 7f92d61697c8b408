/*
 * Receives the chosen share item; PromoteShareFlow calls it before, or instead of, performing the
 * share.
 */
package com.sina.sina973.bussiness.share;

import com.sina.sinagame.share.entity.ShareSelectModel;

/**
 * 这个只是分享点击结果的回调，是一种来判定用户点击到哪里了，不是执行结果回调
 * 
 */
public interface ShareSelectCallback {

	void onShareSelected(ShareSelectModel model);

}
