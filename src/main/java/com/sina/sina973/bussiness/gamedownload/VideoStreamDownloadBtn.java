/*
 * A download button that inflates its own layout into this RelativeLayout and implements the
 * download-button view interfaces. It switches between two layouts: updateState shows the action
 * layout only for state 1004 and the other layout for every other state, and puts a 26 dp state
 * icon above the primary and secondary texts. The text setters write to two views each, and a
 * detail view shared by both setters shows whichever was set last. The size, color and progress
 * setters do nothing, and the progress-bar and color-change getters return null, so callers that
 * drive progress see no effect.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.custom.textview.TextColorChangeView;
import com.sina.sina973.utils.UiUtils;

public class VideoStreamDownloadBtn extends RelativeLayout implements DownloadBtnView,ButtonTextView,ClickableDownloadBtn{

    private Context context;

    /**
     * Layout shown for every state except 1004, and hidden in 1004.
     */
    private View secondaryView;
    /**
     * Layout shown only in state 1004; it is also the only view that gets the external click
     * listener.
     */
    View actionView;
    private TextView primaryTextView;
    private TextView secondaryTextView;
    /**
     * Written by both setLabelText and setPrimaryText, so it shows whichever was called last.
     */
    private TextView tertiaryTextView;

    private View rootView;

    public VideoStreamDownloadBtn(Context context) {
        this(context,null);
    }

    /**
     * Both constructors inflate at once, so the child views exist before any setter runs.
     */
    public VideoStreamDownloadBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        // Inflating with this as root attaches the layout's children to this view, so rootView is
        // the button itself.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.video_stream_download_btn,this);
        primaryTextView =(TextView) rootView.findViewById(R.id.tv_text_primary);
        secondaryTextView =(TextView) rootView.findViewById(R.id.tv_text_secondary);
        tertiaryTextView=(TextView)rootView.findViewById(R.id.tv_btnDetail);
        actionView = rootView.findViewById(R.id.video_main_layout);
        secondaryView = rootView.findViewById(R.id.video_layout_primary);
    }

    @Override
    public void setLayoutVisibility(int visibility) {
        // Gives both layouts the same visibility, unlike updateState, which shows exactly one of
        // them.
        actionView.setVisibility(visibility);
        secondaryView.setVisibility(visibility);

    }

    @Override
    public void setButtonText(String text, boolean isDarkText) {
        // isDarkText is ignored; only the primary and detail texts change.
        setPrimaryText(text);

    }

    @Override
    public void setLabelText(String text) {
        // The label goes to the secondary and detail texts, so it replaces whatever setPrimaryText
        // last put in the detail view.
        secondaryTextView.setText(text);
        tertiaryTextView.setText(text);
    }

    @Override
    public void setPrimaryVisibility(int visibility) {
        primaryTextView.setVisibility(visibility);
    }

    /**
     * Accepted and ignored, including any value that order callbacks pass here.
     */
    @Override
    public void setTextSize(int size) {
        //TODO 不存在这些状态
    }

    @Override
    public void setProgress(float progress) {
        //TODO 不存在这些状态
    }

    @Override
    public void setTextColor(int color) {
        //TODO 不存在这些状态
    }

    @Override
    public void setSecondaryProgress(float progress) {
        //TODO 不存在这些状态
    }

    @Override
    public TextView getPrimaryTextView() {
        return primaryTextView;
    }

    @Override
    public void setPrimaryText(String text) {
        primaryTextView.setText(text);
        tertiaryTextView.setText(text);
    }

    @Override
    public TextColorChangeView getTextColorChangeView() {
        // Returns null, so callers must check before using the color-change view.
        return null;
    }

    @Override
    public ProgressBar getProgressBar() {
        // Returns null, so progress can only be shown on other button implementations.
        return null;
    }

    @Override
    public void setSecondaryVisibility(int visibility) {
        secondaryTextView.setVisibility(visibility);
    }

    @Override
    public void updateState(int iconResId) {
        // The icon is picked from the state before the layouts switch; states 1004 and 1005 keep
        // the starting icon.
        int iconResId2 = getIconResId(iconResId);
        // Example: state 1004 shows actionView and hides secondaryView, while 1005 uses the same
        // icon with the opposite layouts.
        if (iconResId == 1004) {
            actionView.setVisibility(View.VISIBLE);
            secondaryView.setVisibility(View.GONE);
        }else {
            actionView.setVisibility(View.GONE);
            secondaryView.setVisibility(View.VISIBLE);
        }
        // 26 dp converted to pixels for the current density, used for both width and height.
        int iconSize = UiUtils.dp2px(getContext(), 26f);

        // setCompoundDrawables draws only a drawable whose bounds are set, which
        // createScaledDrawable does; the icon is placed above the text.
        Drawable secondaryDrawable = createScaledDrawable(iconResId2, iconSize, iconSize);
        if (secondaryDrawable != null)
        {
            primaryTextView.setCompoundDrawables(null, secondaryDrawable, null, null);
            secondaryTextView.setCompoundDrawables(null, secondaryDrawable, null, null);
        }
    }

    @Override
    public TextView getSecondaryTextView() {
        return secondaryTextView;
    }

    private Drawable createScaledDrawable(int iconResId2, int iconSize, int i) {
        // Resources.getDrawable throws Resources.NotFoundException for an unknown id rather than
        // returning null.
        Drawable secondaryDrawable = getResources().getDrawable(iconResId2);

        // Bounds start at 0,0 with width iconSize and height i; updateState passes the same value
        // for both.
        secondaryDrawable.setBounds(0, 0, iconSize, i);
        return secondaryDrawable;
    }

    @Override
    public void setOnActionClickListener(OnClickListener externalOnClickListener) {
        // Clicks on actionView are wrapped in a ForwardingClickListener with this button and the
        // external listener; the other layout gets no listener here.
        actionView.setOnClickListener(new ForwardingClickListener(this, externalOnClickListener));
    }

    /**
     * 根据状态获取icon的资源ID
     *
     * @param key 下载状态
     * @return 相应的icon资源ID
     */
    private int getIconResId(int key) {
        // Starting icon, kept for 1004 and 1005, which break without reassigning it.
        int iconResId = R.drawable.vs_download_icon_1004;
        switch (key) {
            case 1000:
                iconResId = R.drawable.vs_download_icon_1000;
                break;
            case 1003:
                iconResId = R.drawable.vs_download_icon_1003;
                break;
            case 1004:
            case 1005:
                break;
            case 1008:
                iconResId = R.drawable.vs_download_icon_1008;
                break;
            case 1010:
                iconResId = R.drawable.vs_download_icon_1010;
                break;
            case 1011:
                iconResId = R.drawable.vs_download_icon_1011;
                break;
            // 1012 and 1013 share one icon.
            case 1012:
            case 1013:
                iconResId = R.drawable.vs_download_icon_1012;
                break;
            // Any state not listed, such as 1001, gets the default icon.
            default:
                iconResId = R.drawable.vs_download_icon_default;
                break;
        }
        return iconResId;
    }
}
