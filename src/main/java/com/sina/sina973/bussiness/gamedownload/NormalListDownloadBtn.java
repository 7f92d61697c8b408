/*
 * A RelativeLayout that inflates its own layout and serves as a list download button. It exposes a
 * title, a subtitle and two progress bars through DownloadBtnView. The secondary bar's visibility
 * follows the last title or subtitle call, and the button has no color-changing text view.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.custom.textview.TextColorChangeView;

public class NormalListDownloadBtn extends RelativeLayout implements DownloadBtnView {

    private TextView titleView;
    private TextView subtitleView;
    private ProgressBar progressBar;
    private ProgressBar secondaryProgressBar;
    private Context context;
    /**
     * inflate with this as root attaches the layout and returns this view itself, so rootView is
     * the button.
     */
    private View rootView;

    /**
     * Constructor for use from code; it passes null attributes to the inflating constructor.
     */
    public NormalListDownloadBtn(Context context) {
        this(context, null);
    }

    public NormalListDownloadBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.normal_list_download_btn, this);
        titleView = rootView.findViewById(R.id.title);
        subtitleView = rootView.findViewById(R.id.subtitle);
        progressBar = rootView.findViewById(R.id.primary_pb);
        secondaryProgressBar = rootView.findViewById(R.id.secondary_pb);
        // Replaces the progress drawable after inflation, so the drawable set here wins over the
        // layout's.
        progressBar.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.nomraldown_progress_background));
    }

    @Override
    public TextView getSubtitleView() {
        return subtitleView;
    }

    @Override
    public TextColorChangeView getTextColorChangeView() {
        // Always null, so callers must check before using the color-changing text view.
        return null;
    }

    @Override
    public void setTextColorProgress(float progress) {
        // this button has no color-changing text
    }

    @Override
    public void showSubtitle(String info) {
        // Shows the text with the secondary bar hidden.
        setSubtitle(info, false);
    }

    @Override
    public void setTitleVisibility(int level) {
        titleView.setVisibility(level);
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setSubtitleColor(int color) {
        subtitleView.setTextColor(color);
    }

    @Override
    public void setSubtitle(String content, boolean secondProgress) {
        subtitleView.setText(content);
        // The flag alone decides the secondary bar: true shows it and false hides it.
        if (secondProgress) {
            secondaryProgressBar.setVisibility(View.VISIBLE);
        } else {
            secondaryProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String info) {
        titleView.setText(info);
        // Setting the title always hides the secondary bar, even if setSubtitle had just shown it.
        secondaryProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setProgress(float progress) {
        // The fraction is truncated, so 42.9 becomes 42.
        progressBar.setProgress((int) progress);
    }

    @Override
    public void setSubtitleVisibility(int level) {
        subtitleView.setVisibility(level);
    }

    @Override
    public void setSecondaryProgressVisibility(int level) {
        secondaryProgressBar.setVisibility(level);
    }
}
