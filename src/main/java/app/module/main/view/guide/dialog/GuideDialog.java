package app.module.main.view.guide.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.sina973.R;

import overlay.base.OverlayDialog;

/**
 * Guide shown over the topic page the first time: tells how to declare an attitude ("顶") on the
 * topic; a tap anywhere closes it.
 */
public class GuideDialog extends OverlayDialog {

    @Override
    public void setupContent() {
        TextView tip = new TextView(getActivity());
        tip.setText(R.string.guide_up_topic);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(16);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(tip, params);
        tip.setOnClickListener(this);
        setMaxClicks(1);
    }

    public void setCallback(OnPrepareCallback callback) {
        setPrepareCallback(callback);
    }

    public void setGuideListener(OnShownCallback callback) {
        setShownCallback(callback);
    }

    /**
     * Shows the guide over activity while anchor is shown; see showForActivity.
     */
    public void show(FragmentManager manager, Fragment anchor, String tag, Activity activity) {
        showForActivity(manager, anchor, tag, activity);
    }
}
