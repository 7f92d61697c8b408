/*
 * An overlay that slides in with combo details (text, icon, colours) and counts a number up toward
 * a target, swapping two digit views with scale animations at each step. updateNumber sets the
 * target and posts message 1 on a main-looper handler. throttleUpdate runs at most one step per
 * 180 ms and otherwise re-posts after 50 ms, and advanceAnimation shows curNum and then advances
 * it. curNum uses 0 for not started and Integer.MAX_VALUE for finished. Reaching or overshooting
 * the target calls the end listener.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.ComboInfo;
import tv.miroro.playsdk.utils.CommonUtils;
import tv.miroro.playsdk.utils.LogUtils2;

public class ComboView extends RelativeLayout {

    /**
     * Called with a null argument when counting finishes, not when the slide-in ends.
     */
    private Animation.AnimationListener endListener;
    private ComboNumView primaryNumView;
    private ComboNumView secondaryNumView;
    private TextView leftText;
    private HttpThumbnailView iconView;
    private Animation scaleOutShowAnim;
    private Animation scaleOutHideAnim;
    Animation scaleInAnim;
    private Context context;
    private Handler handler;
    /**
     * Returned by isShown, so callers see whether show or hide was called last rather than the
     * real view visibility.
     */
    boolean visible = false;
    private ComboInfo info;

    /**
     * 目标值
     */
    private int targetNum = 0;
    /**
     * 我们当前播放的顺序数字
     */
    private int curNum = 0;
    /**
     * 上次更新时间
     */
    private long lastUpdateTime = 0;

    public ComboView(Context context) {
        super(context);
        initView(context);
    }

    public ComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComboView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void clearNumbers() {
        if (primaryNumView != null) {
            primaryNumView.clearCache();
            primaryNumView = null;
        }
        if (secondaryNumView != null) {
            secondaryNumView.clearCache();
            secondaryNumView = null;
        }
    }

    @Override
    public boolean isShown() {
        return visible;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch, so taps on the overlay are not passed on.
        return true;
    }

    public void show(ComboInfo info, Animation.AnimationListener listener) {
        // Rebinding is skipped when the new info equals the current one, and a null info keeps the
        // previous binding.
        if (info != null && (this.info == null || !info.equals(this.info))) {
            this.info = info;
            bindInfo(this.info);
        }
        endListener = listener;
        setVisibility(VISIBLE);
        visible = true;
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.cstv_slide_in_right_anim);
        startAnimation(anim);

    }

    public void updateNumber(int outset) {
        if (!visible) {
            return;
        }
        targetNum = outset;
        // A fresh run (0) or a finished one (MAX_VALUE) jumps straight to the target, and a lower
        // target pulls the count down; otherwise counting continues from where it is, so a rising
        // target only lengthens the run.
        if (curNum == 0 || curNum == Integer.MAX_VALUE) {
            curNum = targetNum;
        } else if (curNum > targetNum) {
            curNum = targetNum;
        }
        LogUtils2.debug("ComboView", "outset=" + outset + "  curanim=" + curNum);

        // Posting only when no message 1 is queued keeps at most one step pending.
        if (handler != null && !handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
    }


    private void advanceAnimation() {

        boolean bNeedContinue = true;

        if (curNum > targetNum) {
            LogUtils2.warn("ComboView", "cur bigger than seted, break!");
            curNum = targetNum;
            if (handler != null) {
                handler.removeMessages(1);
            }
            if (endListener != null) {
                endListener.onAnimationEnd(null);
            }
            return;
        }

        // After clearNumbers both views are null, so steps do nothing.
        if (primaryNumView == null || secondaryNumView == null) {
            return;
        }

        // The visible digit view is hidden and the other shows curNum, so the two alternate on
        // every step.
        if (primaryNumView.isShown()) {
            animateSwap(primaryNumView, secondaryNumView, curNum);
        } else {
            animateSwap(secondaryNumView, primaryNumView, curNum);
        }

        // Gaps above 50 step by 5: from 10 toward 120 the shown numbers are 10, 15, ... 65, 70,
        // then 71 through 120 one at a time, because a gap of exactly 50 steps by 1. The target
        // itself is shown on the final step.
        if (targetNum - curNum > 50) {
            curNum += 5;
        } else if (curNum == targetNum) {
            bNeedContinue = false;
            curNum = Integer.MAX_VALUE;
        } else {
            curNum += 1;
        }

        LogUtils2.debug("ComboView", "mCurAnimNum=" + curNum + " bContinue=" + bNeedContinue);

        if (handler != null) {
            if (bNeedContinue) {
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessage(1);
                }
            } else {
                handler.removeMessages(1);
                if (endListener != null) {
                    endListener.onAnimationEnd(null);
                }

            }
        }

    }

    final void throttleUpdate() {
        long now = System.currentTimeMillis();
        // The first call steps at once. A call 100 ms after the last step instead re-posts message
        // 1 for 50 ms later.
        if (lastUpdateTime == 0) {
            lastUpdateTime = now;
            advanceAnimation();
        } else {
            long dif = now - lastUpdateTime;
            if (dif > 180) {
                lastUpdateTime = now;
                advanceAnimation();
            } else if (handler != null) {
                handler.sendEmptyMessageDelayed(1, 50);
            }
        }
    }

    private void bindInfo(ComboInfo info) {

        if (info != null) {
            // Any exception is swallowed, so a failure partway keeps whatever was already applied.
            try {
                leftText.setText(info.text);
                // A malformed colour string leaves only that colour from the previous info.
                Integer textColor = parseColorOrNull(info.textColor);
                if (textColor != null) {
                    leftText.setTextColor(textColor);
                }

                String localCache = CommonUtils.toCacheKey(info.iconUrl);
                iconView.loadImage(info.iconUrl, localCache, R.drawable.cstv_icon_defdoublehit);

                Integer backgroundColor = parseColorOrNull(info.backgroundColor);
                if (backgroundColor != null) {
                    this.findViewById(R.id.cstv_rl_content).setBackgroundColor(backgroundColor);
                }

                Integer borderColor = parseColorOrNull(info.borderColor);
                if (borderColor != null) {
                    this.findViewById(R.id.cstv_iv_top).setBackgroundColor(borderColor);
                    this.findViewById(R.id.cstv_iv_bottom).setBackgroundColor(borderColor);
                    this.findViewById(R.id.cstv_iv_left).setBackgroundColor(borderColor);
                    this.findViewById(R.id.cstv_iv_right).setBackgroundColor(borderColor);
                }

            } catch (Exception ex) {

            }
        }

    }

    /**
     * Returns null for any string Color.parseColor rejects, null included, so each colour is
     * applied only when valid.
     */
    private static Integer parseColorOrNull(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception ex) {
            return null;
        }
    }

    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.cstv_view_combo, null);
        addView(view);

        leftText = (TextView) view.findViewById(R.id.cstv_tv_left);
        iconView = (HttpThumbnailView) view.findViewById(R.id.cstv_iv_icon);
        primaryNumView = (ComboNumView) view.findViewById(R.id.cstv_ll_numb);
        secondaryNumView = (ComboNumView) view.findViewById(R.id.cstv_ll_numb2);
        secondaryNumView.setVisibility(View.GONE);

        scaleOutShowAnim = AnimationUtils.loadAnimation(this.context, R.anim.cstv_scaleout_show_anim);
        scaleOutShowAnim.setDuration(200);
        scaleOutHideAnim = AnimationUtils.loadAnimation(this.context, R.anim.cstv_scaleout_hide_anim);
        scaleOutHideAnim.setDuration(200);

        scaleInAnim = AnimationUtils.loadAnimation(this.context, R.anim.cstv_scalein_anim);
        scaleInAnim.setDuration(200);

        // addView gave the inflated root default RelativeLayout params, which is why this cast
        // holds; the width is then forced to fill this view.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);


        handler = new ComboHandler(this, this.context.getMainLooper());
    }

    private void animateSwap(final ComboNumView hideView, final ComboNumView showView, int showNumber) {

        LogUtils2.debug("ComboView", "updateView numb=" + showNumber);

        // The number is set before the animations start, so the incoming view never shows a stale
        // value.
        showView.setNumber(showNumber);

        // Both scale animations are shared objects, so each swap replaces their listeners with
        // ones for the current pair.
        scaleOutHideAnim.setAnimationListener(new HideAnimationListener(this, hideView, showNumber));
        hideView.startAnimation(scaleOutHideAnim);

        showView.setVisibility(View.VISIBLE);
        scaleOutShowAnim.setAnimationListener(new ShowAnimationListener(this, hideView, showNumber, showView));
        showView.startAnimation(scaleOutShowAnim);
    }

    public void hide(boolean animated) {
        this.visible = false;

        // Zeroing the counters makes the next updateNumber, after a later show, jump straight to
        // its target.
        curNum = 0;
        targetNum = 0;

        if (handler != null) {
            handler.removeMessages(1);
        }
        if (animated) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.cstv_slide_out_left_anim);
            anim.setAnimationListener(new SlideOutListener(this));
            startAnimation(anim);
        } else {
            setVisibility(View.GONE);
        }
    }

}
