package com.sina.sina973.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.custom.view.SlideSwitch;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.AppUtils;

import java.io.File;

/**
 * Settings screen shown by SettingActivity: game-time recording switch, cache clearing, upload
 * progress and logout. Its views are built in code.
 */
public class DialogHost extends BaseFragment2 implements View.OnClickListener {

    /**
     * Shown while logging out, before the screen closes.
     */
    ProgressDialog progressDialog;

    /**
     * Size of the current upload in megabytes, as set by UploadProgressHandler.
     */
    String uploadSize;
    TextView sizeText;
    UploadProgressView progressView;
    View uploadLayout;

    /**
     * Tip hidden once a share platform is authorized.
     */
    View shareTipView;

    /**
     * Set when the usage-access settings screen was asked for, so the switch is checked again on
     * return.
     */
    boolean usageSettingsRequested;

    private SlideSwitch recordSwitch;
    private TextView clearCacheView;
    private TextView logoutView;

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

        recordSwitch = new SlideSwitch(context);
        recordSwitch.setState(AppUtils.isRecordGameTime());
        recordSwitch.setOnSwitchListener(new UsageAccessSwitchListener(this));
        root.addView(recordSwitch);

        clearCacheView = new TextView(context);
        clearCacheView.setText("清除缓存");
        clearCacheView.setOnClickListener(this);
        root.addView(clearCacheView);

        LinearLayout upload = new LinearLayout(context);
        sizeText = new TextView(context);
        progressView = new UploadProgressView(context);
        upload.addView(sizeText);
        upload.addView(progressView);
        upload.setVisibility(View.GONE);
        uploadLayout = upload;
        root.addView(upload);

        shareTipView = new TextView(context);
        root.addView(shareTipView);

        logoutView = new TextView(context);
        logoutView.setText(R.string.logout_confirm);
        logoutView.setOnClickListener(this);
        root.addView(logoutView);

        progressDialog = new ProgressDialog(context);
        refreshLoginState();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the usage-access settings: recording starts only if access was granted.
        if (usageSettingsRequested) {
            usageSettingsRequested = false;
            boolean granted = AppUtils.hasUsageStatsPermission();
            AppUtils.setRecordGameTime(granted);
            recordSwitch.setState(granted);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == clearCacheView) {
            new Thread(new ClearCacheRunnable(this)).start();
        } else if (v == logoutView) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.setting_logout_comfirm)
                    .setPositiveButton(R.string.logout_confirm, new ConfirmExitClickListener(this))
                    .setNegativeButton(R.string.logout_cancel, new DialogDismissListener(this))
                    .show();
        }
    }

    /**
     * The logout row shows only while a user is logged in.
     */
    void refreshLoginState() {
        logoutView.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    /**
     * Logs the user out and closes the settings screen.
     */
    void finish() {
        UserManager.getInstance().logout();
        progressDialog.dismiss();
        getActivity().finish();
    }

    void dismissUpload() {
        uploadLayout.setVisibility(View.GONE);
    }

    /**
     * Deletes the files under the directory and the directories below it; the directory itself
     * stays.
     */
    static void deleteDirectory(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDirectory(file.getPath());
            }
            file.delete();
        }
    }

    /**
     * Horizontal bar of the upload progress; reset starts it again from zero.
     */
    static class UploadProgressView extends ProgressBar {
        UploadProgressView(Context context) {
            super(context, null, android.R.attr.progressBarStyleHorizontal);
        }

        void reset() {
            setProgress(0);
        }
    }
}
