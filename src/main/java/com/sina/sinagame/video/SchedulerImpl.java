/*
 * Declares what a video scheduler answers: binding a video view by id, opening content, reporting
 * full screen, and taking key, focus, lifecycle and configuration events.
 */
package com.sina.sinagame.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;

public interface SchedulerImpl{
	Activity getActivity();
	void initVideoView(int id);
    boolean isFullScreen();
    boolean onKeyDown(int keyCode, KeyEvent event);
    void onPause();
    void onResume();
    void onWindowFocusChanged(boolean hasFocus);
    void openVideo(VideoContent vc, boolean showLoading);
	void onConfigurationChanged(Configuration newConfig);
}
