/*
 * Runs the action for a chosen share item, given the activity to act in.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;

import com.sina.sinagame.share.entity.ShareSelectModel;

/**
 * 有关分享的回调执行接口
 * 
 * 
 */
public interface ShareActionListener {

	void performShare(ShareSelectModel model, Activity activity);

}
