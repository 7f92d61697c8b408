/*
 * Shows a one-time guide overlay over the video player. On construction it reads a stored
 * preference flag. If the guide has not been shown, it inflates and adds the guide and writes the
 * flag at once, so later instances skip it. While attached, it listens for player preparation,
 * which hides the guide. It toggles a center child between visible in landscape and invisible in
 * portrait.
 */
package com.sina.sinagame.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sina.engine.base.log.Logger;
import com.sina.engine.preference.PreferenceStore;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.widgets.VDBaseWidget;

public class VDVideoGuidePanelContainer extends FrameLayout implements VDVideoViewListeners.OnPreparedListener, VDBaseWidget {

	
	RelativeLayout guideLayout;
    View centerChild;

	public VDVideoGuidePanelContainer(Context context) {
		super(context);
        
		init(context);
	}

	public VDVideoGuidePanelContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("InflateParams")
	protected void init(Context context) {

        // 引导页只显示一次
        boolean showFlag = PreferenceStore.getBoolean(context, "media_fragment_guide", "media_fragment_guide_show_key", false);
        // The flag is written as soon as the guide is added, not when it is dismissed, so leaving
        // before the player prepares still counts as shown.
        if(!showFlag) {
            final int state = context.getResources().getConfiguration().orientation;
    		guideLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(com.sina.sinagame.R.layout.media_fragment_guide, null);

    		centerChild = guideLayout.findViewById(com.sina.sinagame.R.id.center_view);
    		
    		// Applies the orientation current at creation; later changes arrive through
    		// onConfigurationChanged.
    		setCenterChildVisibility(state);

    		guideLayout.setVisibility(VISIBLE);
    		this.addView(guideLayout);

            PreferenceStore.putBoolean(getContext(), "media_fragment_guide", "media_fragment_guide_show_key", true);
        }
        
	}
    
    @Override
    public void reset() {
        
    }

    @Override
    public void hide() {

    }
    
    @Override
    protected void onDetachedFromWindow() {
        VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
        if(controller != null) controller.removeOnPreparedListener(this);

        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
        if(controller != null) controller.addOnPreparedListener(this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setCenterChildVisibility(newConfig.orientation);
    }

    @Override
    public void onPrepared() {
        // guideLayout is null when the guide was already shown, so preparing is then a no-op.
        if (guideLayout != null)
            guideLayout.setVisibility(View.GONE);
    }

	protected void setCenterChildVisibility(int orientation) {
        // centerChild stays null when the guide was not inflated or the layout has no center view,
        // so orientation changes are then ignored.
        if(centerChild == null) return;

		if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
			Logger.log("setCenterChildVisibility---横屏");
			centerChild.setVisibility(View.VISIBLE);
		} else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
			Logger.log("setCenterChildVisibility---竖屏");
			// INVISIBLE, unlike GONE, keeps the child's space in the layout while hiding it in
			// portrait.
			centerChild.setVisibility(View.INVISIBLE);
		}
	}
}
