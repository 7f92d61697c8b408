/*
 * Moves the video view between the fullscreen container and the inline video container when the
 * player reports an orientation change. Orientation 0 hides the status bar and fills the
 * fullscreen container. Orientation 1 shows the status bar in light mode and sizes the inline
 * container from a 750 by 420 item size. Any other value changes nothing.
 */
package com.sina.sina973.fragment;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sina.sina973.custom.statusbaroptimized.StatusBarHelper;
import com.sina.sina973.utils.DeviceUtils;
import com.sina.sina973.utils.UiUtils;

import tcking.github.com.giraffeplayer.OnOrientationChangeListener;

class OrientationChangeListener implements OnOrientationChangeListener {
    final GameDetailFragment owner;

    OrientationChangeListener(final GameDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOrientationChange(int orientation) {
        if (orientation == 0) {
            // The view is first detached from its current parent, because addView throws if the
            // view already has one.
            if (owner.videoView.getParent() != null) {
                ((ViewGroup) owner.videoView.getParent()).removeView(owner.videoView);
            }
            DeviceUtils.hideStatusBar(owner.getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            owner.videoView.setLayoutParams(params);
            // The player is pointed at the container that now holds the view.
            owner.videoPlayer.setContainer(owner.fullscreenContainer);
            owner.fullscreenContainer.addView(owner.videoView);
        }
        if (orientation == 1) {
            DeviceUtils.showStatusBar(owner.getActivity());
            StatusBarHelper.setLightMode(owner.getActivity().getWindow(), true);

            if (owner.videoView.getParent() != null) {
                ((ViewGroup) owner.videoView.getParent()).removeView(owner.videoView);
            }

            // The second value from calcItemSize becomes the inline container's height; its width
            // fills the parent.
            int[] ps = UiUtils.calcItemSize(owner.getActivity(), 750, 420, 1, 0, 0, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ps[1]);
            owner.videoContainer.setLayoutParams(lp);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            // The view fills the resized container, so its size follows the height set just above.
            owner.videoContainer.addView(owner.videoView, params);
            owner.videoPlayer.setContainer(owner.videoContainer);
        }
    }
}
