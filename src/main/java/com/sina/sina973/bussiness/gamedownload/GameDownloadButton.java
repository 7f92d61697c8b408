/*
 * Composite download button. One of four styled views is chosen from the style attribute at
 * construction and added as the child, and most display calls are forwarded to it. A DisplayLogic2
 * created with this button as host drives its state from download and package events. Those
 * listeners read the public gameDetail and subText fields, so the button matches no event until
 * bindGame sets a game. State codes reach the styled view only if it also implements
 * ButtonTextView.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.sina973.custom.textview.TextColorChangeView;
import com.sina.sina973.returnmodel.GameTag;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sinagame.R;

/**
 * 下载按钮
 */
public class GameDownloadButton extends RelativeLayout implements DisplayLogic, DownloadBtnView {

    public MaoZhuaGameDetailModel gameDetail;
    public Context context;
    private TextColorChangeView colorText;
    public TextView titleText, subText;
    private ProgressBar progressBar;
    /**
     * Only stored here and returned by isClickEnabled.
     */
    public boolean enabled = true;
    public String pageTag, pageExtra;

    private boolean preloaded = false;
    private boolean autoHide = false;

    /**
     * The default used when no attribute is given or when the attribute index is outside 0..3.
     */
    private DownloadBtnStyle style = DownloadBtnStyle.STYLE_LIST;

    /**
     * The styled child view; it receives most DownloadBtnView calls.
     */
    private DownloadBtnView button;
    private DisplayLogic controller;

    public enum DownloadBtnStyle {
        STYLE_LIST,
        STYLE_LIST_MAIN,
        STYLE_GAME_DETAIL,
        STYLE_VIDEO_STREAM,
    }

    public GameDownloadButton(Context context) {
        this(context, null);
    }

    public GameDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;

        if (attrs != null) {
            readAttributes(this.context, attrs);
        }

        // The style must be read before this point, because createButtonView switches on it.
        button = createButtonView(this.context);
        // Existing children are cleared, so after construction the styled view is the only child.
        removeAllViews();
        addView((View) button);

        // The styled view's widgets are cached so listeners can reach titleText and subText as
        // fields.
        progressBar = button.getProgressBar();
        titleText = button.getSecondaryTextView();
        subText = button.getPrimaryTextView();
        colorText =button.getTextColorChangeView();

        // The controller is created last, after the views it drives exist.
        controller = new DisplayLogic2(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = obtainAttributes(context, attrs, R.styleable.GameDownloadButton);
        if (typedArray == null) {
            return;
        }

        // Reads index 0 of the styleable with a default of 0, which is the list style.
        int styleIndex = typedArray.getInt(0, 0);
        applyStyleIndex(styleIndex);

        // Recycled once the value has been read, as TypedArray requires.
        typedArray.recycle();
    }

    private TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] styleableId) {
        return context.obtainStyledAttributes(attrs, styleableId, 0, 0);
    }

    private void applyStyleIndex(int index) {
        // An unknown index leaves style unchanged, so it stays the list default.
        switch (index) {
            case 0:
                style = DownloadBtnStyle.STYLE_LIST;
                break;
            case 1:
                style = DownloadBtnStyle.STYLE_LIST_MAIN;
                break;
            case 2:
                style = DownloadBtnStyle.STYLE_GAME_DETAIL;
                break;
            case 3:
                style = DownloadBtnStyle.STYLE_VIDEO_STREAM;
                break;
        }
    }

    private DownloadBtnView createButtonView(Context context) {
        switch (style) {
            case STYLE_LIST:
                return new NormalListDownloadBtn(context);
            case STYLE_LIST_MAIN:
                return new MainListDownloadBtn(context);
            case STYLE_GAME_DETAIL:
                return new GameDetailDownloadBtn(context);
            case STYLE_VIDEO_STREAM:
                return new VideoStreamDownloadBtn(context);
            default:
                return new NormalListDownloadBtn(context);
        }
    }

    /**
     * 设置显示参数
     */
    public void bindGame(MaoZhuaGameDetailModel game, String pageTag, String pageExtra) {
        ((DisplayLogic2) controller).removeListeners(this.gameDetail);

        // The previous game's listeners were removed just above, before this field is replaced, so
        // the old game's events stop updating this view.
        this.gameDetail = game;
        if (this.gameDetail != null) {
            // An empty buy address falls back to the absolute id, because events are matched
            // against the buy address. This changes the passed model itself.
            if (TextUtils.isEmpty(this.gameDetail.getBuyAddress())) {
                this.gameDetail.setBuyAddress(this.gameDetail.getAbsId());
            }
        }
        this.pageTag = pageTag;
        this.pageExtra = pageExtra;
    }

    /**
     * 设置点击事件
     */
    public void setClickListener(OnClickListener listener) {

        // Only styles that implement ClickableDownloadBtn accept the listener; with other styles
        // the call does nothing.
        if(button instanceof ClickableDownloadBtn) {
            ((ClickableDownloadBtn)button).setOnActionClickListener(listener);
        }
    }

    /**
     * 设置是否可用
     */
    public void setClickEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Rounds the corners of the styled button's background when it is a shape drawable.
     */
    public void setCornerRadius(float radius) {
        // mutate() gives this view its own drawable state, so the new radius does not spread to
        // other views sharing the same background.
        Drawable background = ((View) button).getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setCornerRadius(radius);
        }
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    @Override
    public void setButtonText(String text) {
        button.setButtonText(text);
    }

    @Override
    public void setLabelText(String text) {
        button.setLabelText(text);
    }

    @Override
    public void setSecondaryVisibility(int visibility) {
        button.setSecondaryVisibility(visibility);
    }

    @Override
    public void setPrimaryVisibility(int visibility) {
        button.setPrimaryVisibility(visibility);
    }

    @Override
    public void setTextColor(int color) {
        button.setTextColor(color);
    }

    @Override
    public void setTextSize(int fontSize) {
        button.setTextSize(fontSize);
    }

    @Override
    public void setSpeedValue(float value) {
        button.setSpeedValue(value);
    }

    @Override
    public TextColorChangeView getTextColorChangeView() {
        return colorText;
    }

    @Override
    public void setActionVisibility(int visibility) {
        button.setActionVisibility(visibility);
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void setProgressPercent(float percent) {
        button.setProgressPercent(percent);
    }

    @Override
    public TextView getPrimaryTextView() {
        // Returns null here, unlike the styled views; the titleText and subText fields hold those
        // views instead.
        return null;
    }

    @Override
    public TextView getSecondaryTextView() {
        return null;
    }

    @Override
    public void setTextWithFlag(String label, boolean primary) {
        button.setTextWithFlag(label, primary);
    }

    @Override
    public void refreshButtonState() {
        if (controller != null) {
            controller.refreshButtonState();
        }
    }

    @Override
    public void unbindListeners() {
        if (controller != null) {
            controller.unbindListeners();
        }
    }

    /**
     * 刷新下载状态
     */
    public void refresh() {
        // Does the same as refreshButtonState.
        if (controller != null) {
            controller.refreshButtonState();
        }
    }

    public boolean isClickEnabled() {
        return enabled;
    }
    /**
     * 设置下载状态
     */
    public void setDownloadState(int state) {
        if(button == null) {
            return;
        }

        // Styles that do not implement ButtonTextView ignore state codes.
        if (button instanceof ButtonTextView) {
            ((ButtonTextView) button).updateState(state);
        }
    }

    public void setProgressVisibility(int visibility) {
        // This is the styled view's bar, cached at construction.
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }


    /**
     * True when the bound game is tagged as needing Google services, so installing it should come
     * with the Google Play tip.
     */
    public boolean needsTip() {
        if (gameDetail == null || gameDetail.getTags() == null) {
            return false;
        }
        // A tag matches if its name contains the escaped keyword, or contains "google" in any
        // case. Null tags and null names are skipped.
        for (GameTag tag : gameDetail.getTags()) {
            String name = tag != null ? tag.getTags_name() : null;
            if (name != null && (name.contains("\u8c37\u6b4c") || name.toLowerCase().contains("google"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The optional left and right action views; this button has neither.
     */
    public View getLeftView() {
        return null;
    }

    public View getRightView() {
        return null;
    }

    protected int lastState = -1;
}
