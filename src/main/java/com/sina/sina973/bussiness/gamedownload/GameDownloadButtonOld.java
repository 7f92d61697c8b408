/*
 * Older, deprecated download button. It inflates its own layout and exposes its title, sub, colour
 * text and progress views as public fields for callers to drive directly. It implements only the
 * two DisplayLogic methods, and both forward to controller and skip the call while controller is
 * null.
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
 * 旧版下载按钮
 */
@Deprecated
public class GameDownloadButtonOld extends RelativeLayout implements DisplayLogic {

    public Context context;
    public boolean enabled = true;

    public TextView titleText, subText;
    public TextColorChangeView colorText;
    public ProgressBar progressBar;

    private View rootView;
    private DisplayLogic controller;
    private boolean pendingRefresh = false;
    private boolean detached = false;

    public GameDownloadButtonOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.game_download_button_old, this);

        titleText = (TextView) rootView.findViewById(R.id.title_text);
        // The title view gets the list progress drawable as its background, and the bar below uses
        // the same drawable.
        titleText.setBackgroundResource(R.drawable.download_progress_list);
        subText = (TextView) rootView.findViewById(R.id.sub_text);
        colorText = (TextColorChangeView) rootView.findViewById(R.id.color_text);
        progressBar = (ProgressBar) rootView.findViewById(R.id.download_progress);

        progressBar.setProgressDrawable(GameDownloadButtonOld.this.context.getResources().getDrawable(R.drawable.download_progress_list));
    }

    @Override
    public void refreshButtonState() {
        // The null check keeps this a no-op while no controller is set; unbindListeners uses the
        // same guard.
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
}
