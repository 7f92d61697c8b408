package com.sina.sina973.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.SettingInformActivity;
import com.sina.sina973.activity.SettingVideoActivity;
import com.sina.sina973.custom.view.SlideSwitch;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.request.process.RequestModelFactory;
import com.sina.sina973.sharesdk.ShareDialog;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.AppUtils;
import com.sina.sinagame.returnmodel.VersionUpdateModel;
import com.sina.sinagame.util.ReleaseVersion;
import com.sina.sinagame.versionupdate.VersionUpdateActivity;

import java.io.File;

/**
 * Settings screen shown by SettingActivity: game-time recording switch, push and video settings,
 * cache clearing (with the size being cleared and its progress), the version check, the about
 * link, the share sign-in tip and logout. Its views are built in code.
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
    private TextView pushView;
    private TextView videoView;
    private TextView versionView;
    private final UploadProgressHandler handler = new UploadProgressHandler(this);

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

        LinearLayout recordRow = new LinearLayout(context);
        recordRow.setGravity(Gravity.CENTER_VERTICAL);
        recordRow.setPadding(0, 0, (int) (16 * context.getResources().getDisplayMetrics().density), 0);
        TextView recordLabel = row(context, context.getString(R.string.settings_record_game_time));
        recordRow.addView(recordLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        recordSwitch = new SlideSwitch(context);
        recordSwitch.setState(AppUtils.isRecordGameTime());
        recordSwitch.setOnSwitchListener(new UsageAccessSwitchListener(this));
        recordRow.addView(recordSwitch);
        root.addView(recordRow);

        pushView = row(context, context.getString(R.string.settings_push));
        pushView.setOnClickListener(this);
        root.addView(pushView);

        videoView = row(context, context.getString(R.string.settings_video));
        videoView.setOnClickListener(this);
        root.addView(videoView);

        clearCacheView = row(context, "清除缓存");
        clearCacheView.setOnClickListener(this);
        root.addView(clearCacheView);

        LinearLayout upload = new LinearLayout(context);
        upload.setGravity(Gravity.CENTER_VERTICAL);
        sizeText = new TextView(context);
        progressView = new UploadProgressView(context);
        upload.addView(sizeText);
        upload.addView(progressView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        upload.setVisibility(View.GONE);
        uploadLayout = upload;
        root.addView(upload);

        versionView = row(context, context.getString(R.string.settings_check_version));
        versionView.setOnClickListener(this);
        root.addView(versionView);

        // The about text links to the forum topic about the app.
        TextView aboutView = row(context, "");
        aboutView.setText(new AboutLinkBuilder(this).build(context.getString(R.string.settings_about)));
        aboutView.setMovementMethod(LinkMovementMethod.getInstance());
        root.addView(aboutView);

        // Signing in to a share platform hides this tip (ShareHideCompleteRefresh).
        shareTipView = row(context, context.getString(R.string.settings_share_sign_in));
        shareTipView.setOnClickListener(this);
        root.addView(shareTipView);

        logoutView = row(context, "");
        logoutView.setText(R.string.logout_confirm);
        logoutView.setOnClickListener(this);
        root.addView(logoutView);

        progressDialog = new ProgressDialog(context);
        refreshLoginState();
        return root;
    }

    /**
     * One row of the screen: its text, a row's height.
     */
    private static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(0xff343434);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setMinHeight((int) (52 * context.getResources().getDisplayMetrics().density));
        return view;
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
            clearCache();
        } else if (v == pushView) {
            startActivity(new Intent(getActivity(), SettingInformActivity.class));
        } else if (v == videoView) {
            startActivity(new Intent(getActivity(), SettingVideoActivity.class));
        } else if (v == versionView) {
            checkVersion();
        } else if (v == shareTipView) {
            new ShareDialog(getActivity(), new ShareHideCompleteRefresh(this)).create().show();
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
     * Shows the size being cleared with its progress, clears, then hides them and tells the user.
     */
    private void clearCache() {
        uploadLayout.setVisibility(View.VISIBLE);
        final File cacheDir = getActivity().getCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(422021, String.format("%.1f", sizeOf(cacheDir) / 1048576f)).sendToTarget();
                new ClearCacheRunnable(DialogHost.this).run();
                handler.sendEmptyMessage(222017);
            }
        }).start();
    }

    static long sizeOf(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Asks for the latest version; a newer one opens the version update screen.
     */
    private void checkVersion() {
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(VersionUpdateModel.class);
        RequestDispatcher.dispatchRequest(true, 1, RequestModelFactory.createNoParameRequest(), config,
                new VersionCheckCallback(), null);
    }

    /**
     * The version id as a number; 0 when it is none.
     */
    static int versionId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    class VersionCheckCallback implements TaskCallback {
        @Override
        public void onTaskFinished(TaskModel taskModel) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            VersionUpdateModel model = taskModel.getReturnModel() instanceof VersionUpdateModel
                    ? (VersionUpdateModel) taskModel.getReturnModel() : null;
            if (model != null && model.getAndroid() != null
                    && versionId(model.getAndroid().getVersion_id()) > ReleaseVersion.getVersion(getActivity())) {
                Intent intent = new Intent(getActivity(), VersionUpdateActivity.class);
                intent.putExtra("versionupdate", model.getAndroid());
                startActivity(intent);
            } else if (String.valueOf(200).equals(taskModel.getResult())) {
                Toast.makeText(getActivity(), R.string.settings_latest_version, Toast.LENGTH_SHORT).show();
            }
        }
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
