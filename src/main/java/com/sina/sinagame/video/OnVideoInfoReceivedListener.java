/*
 * UI callback for a video-info request: either an error message, or the vid with its
 * LivingVideoInfo.
 */
package com.sina.sinagame.video;

import com.android.overlay.BaseUIListener;

public interface OnVideoInfoReceivedListener extends BaseUIListener {

    public void onVideoInfoError(String msg);

    public void onVideoInfoReceived(String vid, LivingVideoInfo info);
}
