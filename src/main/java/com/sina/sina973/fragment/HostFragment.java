package com.sina.sina973.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.activity.RewardPasswordSettingsActivity;
import com.sina.sina973.activity.WithDrawAccountSettingsActivity;
import com.sina.sina973.activity.WithDrawActivity;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.UiUtils;

/**
 * The wallet: one entry each for withdrawing (2000), the withdrawal account (2001) and the reward
 * password (2002), the codes the pay password screens pass on as "to". An entry opens only for a
 * user with a gesture password; otherwise a dialog offers to set one first, after which setup
 * goes on to the entry.
 */
public class HostFragment extends BaseFragment2 implements View.OnClickListener {
    static final int TO_WITHDRAW = 2000;
    static final int TO_WITHDRAW_ACCOUNT = 2001;
    static final int TO_REWARD_PASSWORD = 2002;

    private static final int[] TARGETS = {TO_WITHDRAW, TO_WITHDRAW_ACCOUNT, TO_REWARD_PASSWORD};
    private static final String[] TITLES = {"提现", "提现账户设置", "奖励密码设置"};

    LoadingDialog loadingDialog;

    /**
     * Set by the gesture state check: true when the user has no gesture password yet.
     */
    boolean shareCanceled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needCreateView()) {
            return mView;
        }
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = UiUtils.dp2px(getActivity(), 15);
        for (int i = 0; i < TARGETS.length; i++) {
            TextView entry = new TextView(getActivity());
            entry.setText(TITLES[i]);
            entry.setGravity(Gravity.CENTER_VERTICAL);
            entry.setPadding(padding, padding, padding, padding);
            entry.setTag(TARGETS[i]);
            entry.setOnClickListener(this);
            list.addView(entry);
        }
        mView = list;
        return mView;
    }

    @Override
    public void onClick(View v) {
        refresh((Integer) v.getTag());
    }

    /**
     * Asks for the user's gesture state, then goes on to target in onShareFinished.
     */
    final void refresh(int target) {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(getActivity());
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        UserManager.getInstance().checkUserGestureState(new ShareResultCallback2(this, target));
    }

    final void onShareFinished(int target) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissLoading();
        }
        if (shareCanceled) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage("请先设置手势密码");
            builder.setPositiveButton("去设置", new GestureSettingsClickListener(this, target));
            builder.setNegativeButton("取消", new DismissClickListener2(this));
            builder.create().show();
            return;
        }
        Class<?> page;
        if (target == TO_WITHDRAW) {
            page = WithDrawActivity.class;
        } else if (target == TO_WITHDRAW_ACCOUNT) {
            page = WithDrawAccountSettingsActivity.class;
        } else {
            page = RewardPasswordSettingsActivity.class;
        }
        getActivity().startActivity(new Intent(getActivity(), page));
    }

    /**
     * Back closes the wallet; other keys go on to the activity.
     */
    public boolean onBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
            return true;
        }
        return false;
    }
}
