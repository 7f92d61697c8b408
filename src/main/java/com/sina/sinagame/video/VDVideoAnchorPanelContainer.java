/*
 * Inflates an anchor panel with avatar, nickname, flower and diamond counts and a follow button,
 * and fills it from AnchorInfo, either from VideoManager's cache on attach or from later
 * anchor-info events. While attached, it also listens for player preparation. Each onPrepared
 * posts OpenRunnable, which shows the panel only for an anchor not yet followed, then schedules
 * CloseRunnable to hide it 4000 ms later. Follow taps reach VideoControllerAssistant only in
 * landscape, tracked in state. isAttentioned drives the auto-show, while attentioned mirrors the
 * button and is what taps report.
 */
package com.sina.sinagame.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.custom.view.CustomToastDialog;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.widgets.VDBaseWidget;

/**
 *头部主播信息面板
 *
 */

public class VDVideoAnchorPanelContainer extends RelativeLayout implements OnAnchorInfoReceiveListener,
        OnAttentionAnchorListener, VDVideoViewListeners.OnPreparedListener, VDBaseWidget {

    /**
     * 显示主播信息面板
     */
    OpenRunnable openRunnable = new OpenRunnable();

    /**
     * 隐藏主播信息面板
     *
     */
    CloseRunnable closeRunnable = new CloseRunnable();

    /**
     * 承载主播信息的父容器
     */
    RelativeLayout innerLayout;

    /**
     * 屏幕状态（支持横竖屏）
     */
    int state = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 用来缓存主播信息的引用
     */
    ViewHolder holder;

    /**
     * 主播是否被关注过
     */
    boolean isAttentioned;

    /**
     * 主播是否已经被关注
     */
    boolean attentioned = false;

    /**
     * 连接播放器完毕
     */
    boolean prepared = false;

    public VDVideoAnchorPanelContainer(Context context) {
        super(context);
        this.initImageLoader();

        init(context);
    }

    public VDVideoAnchorPanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initImageLoader();

        init(context);
    }

    protected void initImageLoader() {

    }

    @SuppressLint({
            "InflateParams", "RtlHardcoded"
    })
    protected void init(Context context) {
        // Clears any pending show or hide before the panel is built, so no earlier timer acts on
        // the new layout.
        this.removeCallbacks(openRunnable);
        this.removeCallbacks(closeRunnable);

        holder = new ViewHolder();

        // Seeds the orientation so the landscape check on follow taps is right before any
        // configuration change arrives.
        state = context.getResources().getConfiguration().orientation;

        // Inflated with a null root, so the XML root's own layout params are not applied. The
        // params built below size it to its content and pin it to the bottom-left of this
        // container.
        innerLayout = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(com.sina.sinagame.R.layout.media_fragment_anchor_panel, null);


        // Any of these lookups may yield null if the layout lacks that id. flushAnchorInfo
        // null-checks each view before writing to it.
        holder.avatar = (SimpleDraweeView) innerLayout.findViewById(com.sina.sinagame.R.id.headerAvatar);
        holder.nickname = (TextView) innerLayout.findViewById(com.sina.sinagame.R.id.headerNickname);
        holder.flowers = (TextView) innerLayout.findViewById(com.sina.sinagame.R.id.flowersCount);
        holder.diamonds = (TextView) innerLayout.findViewById(com.sina.sinagame.R.id.diamondCount);
        holder.attention = (Button) innerLayout.findViewById(com.sina.sinagame.R.id.headerAttention);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);

        this.addView(innerLayout, layoutParams);
    }
	
	@Override
	public void reset() {

	}

    @Override
    public void hide() {

    }

	@Override
	protected void onDetachedFromWindow() {
		RunningEnvironment.getInstance().removeUIListener(OnAttentionAnchorListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(OnAnchorInfoReceiveListener.class, this);

        // The controller lookup may return null, in which case there is nothing to unregister.
        VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
        if(controller != null) {
            controller.removeOnPreparedListener(this);
        }
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

        VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
        if(controller != null) {
            controller.addOnPreparedListener(this);
        }

		RunningEnvironment.getInstance().addUIListener(OnAnchorInfoReceiveListener.class, this);
        RunningEnvironment.getInstance().addUIListener(OnAttentionAnchorListener.class, this);
        
        // The cache may be null; flushAnchorInfo ignores null, so the panel keeps its inflated
        // defaults until an event arrives.
        AnchorInfo info = VideoManager.getInstance().getCachedAnchorInfo();
        this.flushAnchorInfo(info);
	}

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only records the orientation in state; no view visibility changes here.
        setCenterChildVisibility(newConfig.orientation);
    }

    @Override
    public void onPrepared() {
        prepared = true;

        // Cancelling both runnables before posting restarts the cycle instead of stacking timers.
        // For example, a first prepare at 0 ms shows at 100 ms and queues a hide for 4100 ms. A
        // second prepare at 2000 ms drops that hide, shows again at 2100 ms and hides at 6100 ms.
        this.removeCallbacks(openRunnable);
        this.removeCallbacks(closeRunnable);
        this.postDelayed(openRunnable, 100);
    }

    protected void setCenterChildVisibility(int orientation) {
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            state = orientation;
        } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            state = orientation;
        }
    }

    @Override
    public void onAnchorInfoError(String vid, String pid) {

    }

    @Override
    public void onAnchorInfoReceived(String vid, String pid, AnchorInfo info) {
        this.flushAnchorInfo(info);
    }

    protected void flushAnchorInfo(AnchorInfo info) {
        if (info != null) {
            // Recomputed on every flush, so a later info event with a different fan flag changes
            // whether the next onPrepared shows the panel.
            isAttentioned = (info.getIsFans() == 1);
            if (isAttentioned) {
            }

            if (holder.avatar != null) {
                holder.avatar.setImageURI(Uri.parse(info.getHeadImg()));
            }

            if (holder.nickname != null) {
                holder.nickname.setText(info.getNickname());
            }

            if (holder.flowers != null) {
                holder.flowers.setText(info.getFlowerString());
            }

            if (holder.diamonds != null) {
                holder.diamonds.setText(info.getDiamondString());
            }

            if (holder.attention != null) {
                this.setAttention(info.getIsFans() == 1); // 1则表示已经被关注，0表示未关注
                // A new listener replaces the previous one on each flush. It reads state and
                // attentioned at tap time, so portrait taps do nothing and landscape taps report
                // the current follow state.
                holder.attention.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Configuration.ORIENTATION_LANDSCAPE == state) {
                            VideoControllerAssistant.getInstance().onVDVideoAnchorAttentionButtonClicked(attentioned);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onAttentionAnchorSuccess(String vid, String pid) {
        this.setAttention(true);
    }
    
    /**
     * Keeps attentioned, enabled state, text and color in step: followed means disabled, not
     * followed means enabled. It leaves isAttentioned unchanged, so a follow made here does not
     * stop the next auto-show until a new info flush.
     */
    void setAttention(boolean attention) {
    	if(attention) {
            attentioned = true;
            // 禁用关注按钮
            holder.attention.setEnabled(false);
            holder.attention.setText("已关注");

            holder.attention.setTextColor(Color.parseColor("#999999"));
        } else {
            attentioned = false;
            // 启用关注按钮
            holder.attention.setEnabled(true);
            holder.attention.setText("关注");

            holder.attention.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onAttentionAnchorFailure(String vid, String pid) {
        // Failure only shows a message; the button keeps its enabled state, so the user can tap
        // again.
        new CustomToastDialog(getContext().getApplicationContext()).setWaitTitle("关注主播失败").showMe();
    }

    /**
     * Caches the panel's child views found in init, so later updates do not search the layout
     * again.
     */
    class ViewHolder {
        SimpleDraweeView avatar;
        TextView nickname;
        TextView flowers;
        TextView diamonds;
        TextView viewCount;
        Button attention;
    }

    /**
     * Both the show and the scheduled hide happen only while the anchor is not followed. For a
     * followed anchor, the panel keeps whatever visibility it already had.
     */
    class OpenRunnable implements Runnable {
        @Override
        public void run() {
            if (innerLayout != null) {
                if (!isAttentioned) {
                    innerLayout.setVisibility(View.VISIBLE);
                    postDelayed(closeRunnable, 4000);
                }
            }
        }
    }

    /**
     * GONE removes the panel from layout, not just from view.
     */
    class CloseRunnable implements Runnable {
        @Override
        public void run() {
            if (innerLayout != null) {
                innerLayout.setVisibility(View.GONE);
            }
        }
    }
}
