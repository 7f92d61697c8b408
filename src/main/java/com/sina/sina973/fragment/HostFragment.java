package com.sina.sina973.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.activity.GestureVerifyActivity;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.activity.WithDrawRecordListActivity;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.ViewHelper2;

/**
 * The wallet: the user's balance and what of it can be withdrawn, the withdraw records, and one
 * entry each for withdrawing (2000), the withdrawal account (2001) and the reward password (2002),
 * the codes the pay password screens pass on as "to". An entry opens through the gesture check
 * for a user with a gesture password; otherwise a dialog offers to set one first, after which
 * setup goes on to the entry.
 */
public class HostFragment extends BaseFragment2 implements View.OnClickListener {
    static final int TO_WITHDRAW = 2000;
    static final int TO_WITHDRAW_ACCOUNT = 2001;
    static final int TO_REWARD_PASSWORD = 2002;

    private static final int[] ENTRIES = {R.id.wallet_withdraw, R.id.wallet_withdraw_account, R.id.wallet_reward_password};
    private static final int[] TARGETS = {TO_WITHDRAW, TO_WITHDRAW_ACCOUNT, TO_REWARD_PASSWORD};

    LoadingDialog loadingDialog;
    TextView balanceView;
    TextView availableView;

    /**
     * Set by the gesture state check: true when the user has a gesture password.
     */
    boolean shareCanceled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_wallet, container, false);
        ViewHelper2.setIconClickListener(mView.findViewById(R.id.wallet_title_bar), this);
        balanceView = (TextView) mView.findViewById(R.id.wallet_balance);
        availableView = (TextView) mView.findViewById(R.id.wallet_available);
        for (int i = 0; i < ENTRIES.length; i++) {
            View entry = mView.findViewById(ENTRIES[i]);
            entry.setTag(TARGETS[i]);
            entry.setOnClickListener(this);
        }
        mView.findViewById(R.id.wallet_records).setOnClickListener(this);
        return mView;
    }

    /**
     * The balance is read again each time the wallet shows, as a withdrawal changes it.
     */
    @Override
    public void onResume() {
        super.onResume();
        balanceView.setText(UserManager.getInstance().getCurrentCash().getValue());
        availableView.setText(UserManager.getInstance().getCurrentAvailableWithdrawMoney().getValue());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibFirstIcon) {
            getActivity().finish();
        } else if (v.getId() == R.id.wallet_records) {
            if (!UserManager.getInstance().isLogin()) {
                UserManager.getInstance().doLogin(getActivity());
                return;
            }
            getActivity().startActivity(new Intent(getActivity(), WithDrawRecordListActivity.class));
        } else {
            refresh((Integer) v.getTag());
        }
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
        if (!shareCanceled) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage("请先设置手势密码");
            builder.setPositiveButton("去设置", new GestureSettingsClickListener(this, target));
            builder.setNegativeButton("取消", new DismissClickListener2(this));
            builder.create().show();
            return;
        }
        // The gesture check opens the entry's page once the gesture passes.
        Intent intent = new Intent(getActivity(), GestureVerifyActivity.class);
        intent.putExtra("to", target);
        getActivity().startActivity(intent);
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
