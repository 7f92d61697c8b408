package com.sina.sina973.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sina.sina973.utils.PreferenceUtils;

/**
 * Video auto-play setting shown by SettingVideoActivity: always, only on WiFi, or never. The
 * choice is kept in the "setting_video" preferences under "auto_play" as "all", "wifi" or "no",
 * where AutoPlaySettings reads it; "wifi" is the default. Its views are built in code.
 */
public class SettingVideoFragment extends BaseFragment2 {

    private static final String[] MODES = {"all", "wifi", "no"};

    private static final String[] LABELS = {"所有网络下自动播放", "仅WiFi下自动播放", "关闭自动播放"};

    private RadioGroup modeGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (needCreateView()) {
            mView = initViews(getActivity());
        }
        return mView;
    }

    private View initViews(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(context);
        titleView.setText("视频自动播放");
        root.addView(titleView);

        String mode = PreferenceUtils.getString(context, "setting_video", "auto_play", "wifi");
        modeGroup = new RadioGroup(context);
        for (int i = 0; i < MODES.length; i++) {
            RadioButton button = new RadioButton(context);
            // The index is the button's id, so the checked id picks the mode.
            button.setId(i + 1);
            button.setText(LABELS[i]);
            modeGroup.addView(button);
            if (MODES[i].equals(mode)) {
                modeGroup.check(i + 1);
            }
        }
        root.addView(modeGroup);
        return root;
    }

    /**
     * Called by the activity on back, before it finishes: stores the checked mode. Nothing is
     * stored when no mode is checked.
     */
    public void prepareExit() {
        if (modeGroup == null) {
            return;
        }
        int checked = modeGroup.getCheckedRadioButtonId();
        if (checked >= 1 && checked <= MODES.length) {
            PreferenceUtils.putString(getActivity(), "setting_video", "auto_play", MODES[checked - 1]);
        }
    }
}
