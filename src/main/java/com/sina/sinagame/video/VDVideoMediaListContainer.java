/*
 * Playlist panel that registers with RunningEnvironment for playlist-touch events only while it is
 * attached. Its touch callback does nothing. showPlayList is overridden to run the show animation
 * and then ask the player controller to keep its control bar visible.
 */
package com.sina.sinagame.video;

import android.content.Context;
import android.util.AttributeSet;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.video.impl.PostPlayListOnTouchListener;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayListContainer;

/**
 *视频播放列表面板
 *
 */
public class VDVideoMediaListContainer extends VDVideoPlayListContainer implements
        PostPlayListOnTouchListener {

    public VDVideoMediaListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        RunningEnvironment.getInstance().removeUIListener(PostPlayListOnTouchListener.class, this);

        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with the removal on detach, so a detached panel receives no touch events.
        RunningEnvironment.getInstance().addUIListener(PostPlayListOnTouchListener.class, this);
    }
    
    @Override
    public void onVDVideoPlayListOnTouch() {

    }

    @Override
    public void showPlayList() {
        this.startAnimation(mShowAnim);

        VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
        // The controller lookup can return null; then only the animation runs.
        if(controller != null) controller.notifyNotHideControllerBar();
    }
}
