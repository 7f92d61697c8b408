/*
 * Main-list style of the download button. Its structure matches the game-detail style: one
 * inflated layout, two plain text views that every call hides, a colour text view that shows all
 * labels and fills, a main progress bar and a secondary bar. It differs only in its layout and in
 * the main-list progress drawable, so a change to shared behaviour usually has to be made in both
 * styles.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.sina973.custom.textview.TextColorChangeView;
import com.sina.sinagame.R;

/**
 * 主列表使用的下载按钮
 */
public  class MainListDownloadBtn extends RelativeLayout implements DownloadBtnView {

    private TextView mainText, subText;
    private TextColorChangeView colorText;
    private ProgressBar progressBar;
    private ProgressBar secondaryProgressBar;
    private Context context;
    private View rootView;


    public MainListDownloadBtn(Context context) {
        this(context, null);
    }

    public MainListDownloadBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        this.context = context;

        // Attaches the main-list layout directly under this view, so the lookups below search its
        // own children.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.main_list_download_btn, this);

        mainText = (TextView) rootView.findViewById(R.id.title_text);
        subText = (TextView) rootView.findViewById(R.id.sub_text);
        colorText = (TextColorChangeView) rootView.findViewById(R.id.color_text);
        progressBar = (ProgressBar) rootView.findViewById(R.id.download_progress);
        secondaryProgressBar = (ProgressBar) rootView.findViewById(R.id.secondary_progress);

        // The main-list drawable replaces whatever drawable the layout gave the bar.
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_main));
    }

    @Override
    public void setButtonText(String text) {
        // Plain text uses the flagged form with the flag off, which hides the secondary bar.
        setTextWithFlag(text, false);
    }

    @Override
    public void setLabelText(String text) {
        subText.setVisibility(GONE);
        mainText.setVisibility(GONE);
        colorText.setDisplayText(text);
    }

    @Override
    public void setSecondaryVisibility(int visibility) {
        subText.setVisibility(GONE);
        mainText.setVisibility(GONE);
        // This and setPrimaryVisibility set the same colour text view, so the later of the two
        // calls wins.
        colorText.setVisibility(visibility);
    }

    @Override
    public void setPrimaryVisibility(int visibility) {
        subText.setVisibility(GONE);
        mainText.setVisibility(GONE);
        colorText.setVisibility(visibility);
    }

    @Override
    public void setTextColor(int color) {
        subText.setVisibility(GONE);
        mainText.setVisibility(GONE);
        colorText.setTextColor(color);
    }

    /**
     * The value becomes the colour text's colour; the call also hides the secondary bar and shows
     * the main bar reset to 0.
     */
    @Override
    public void setTextSize(int value) {
        subText.setVisibility(GONE);
        mainText.setVisibility(GONE);
        colorText.setTextColor(value);
        secondaryProgressBar.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    public void setSpeedValue(float value) {
        subText.setVisibility(GONE);
        mainText.setVisibility(GONE);
        colorText.setColorProgress(value);
    }

    @Override
    public TextColorChangeView getTextColorChangeView() {
        return colorText;
    }

    @Override
    public void setActionVisibility(int visibility) {
        secondaryProgressBar.setVisibility(visibility);
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void setProgressPercent(float percent) {
        // The percent is truncated to int, so 42.9 shows as 42.
        progressBar.setProgress((int) percent);
    }

    @Override
    public TextView getPrimaryTextView() {
        // Returns subText as the primary view and mainText as the secondary view, in that crossed
        // order.
        return subText;
    }

    @Override
    public TextView getSecondaryTextView() {
        return mainText;
    }

    @Override
    public void setTextWithFlag(String label, boolean primary) {
        subText.setVisibility(GONE);
        mainText.setVisibility(GONE);
        colorText.setDisplayText(label);

        // A true flag shows the secondary bar next to the label; false hides it.
        if(primary) {
            secondaryProgressBar.setVisibility(VISIBLE);
        }else {
            secondaryProgressBar.setVisibility(GONE);
        }
    }
}
