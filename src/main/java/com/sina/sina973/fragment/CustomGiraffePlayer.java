package com.sina.sina973.fragment;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sina973.R;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 *
 * 自定义Player
 *
 */
class CustomGiraffePlayer extends GiraffePlayer {
    /**
     * 自定义Player所属的Fragment
     */
    final GameDetailFragment holder;

    /**
     * holder.rootView must already be inflated when onPlaybackReset runs, since both speed icons
     * are looked up there.
     */
    CustomGiraffePlayer(GameDetailFragment holder, Application application, Activity activity, ViewGroup viewGroup){
        super(application, activity, viewGroup);
        this.holder = holder;
    }

    //父类处理完成后，恢复倍速按钮的图标状态
    @Override
    protected void onPlaybackReset() {
        super.onPlaybackReset();
        // Exactly one icon of the pair is left visible: the open icon.
        holder.rootView.findViewById(R.id.queen_speed_close).setVisibility(View.GONE);
        holder.rootView.findViewById(R.id.queen_speed_open).setVisibility(View.VISIBLE);
    }
}
