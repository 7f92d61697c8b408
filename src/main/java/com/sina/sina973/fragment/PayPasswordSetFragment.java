/*
 * Screen for setting a payment gesture password. It inflates the layout and wires the gesture set
 * view to its preview and listeners; openPhoneNumberSet then hands a drawn pattern on to the phone
 * number screen. Leaving through the title icon or the back key first asks for confirmation in a
 * dialog. targetPage comes from the launching intent's "to" extra and is passed on to the next
 * screen.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.framework.base.user.auth.PasswordHelper;

import com.sina.sina973.R;
import com.sina.sina973.activity.PhoneNumberSetActivity;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.gesturelock.GestureLockSetView;
import com.sina.sina973.custom.view.gesturelock.base.GestureLockPreViewGroup;
import com.sina.sina973.utils.ViewHelper2;

public class PayPasswordSetFragment extends BaseFragment2 implements View.OnClickListener {
    private static String stepOneHint = "Step1:绘制手势密码";
    static String stepTwoHint = "Step2:再次绘制手势密码";
    GestureLockSetView gestureLockSetView;
    private GestureLockPreViewGroup gestureLockPreView;
    TextView hintText;
    private CustomAlertDialog.Builder confirmDialog;
    PasswordHelper pwdHelper;
    private View paySettingView;
    /**
     * 0 means no "to" extra was given.
     */
    private int targetPage;
    TextView subHintText;

    /**
     * Sends raw as "gesturePwd", and targetPage as "to" only when it is non-zero, then finishes
     * the host activity so back does not return here.
     */
    final void openPhoneNumberSet(String raw) {
        Intent intent = new Intent(getActivity(), PhoneNumberSetActivity.class);
        if (this.targetPage != 0) {
            intent.putExtra("to", this.targetPage);
        }
        intent.putExtra("gesturePwd", raw);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * Each call builds a new builder and replaces confirmDialog; what the buttons do is in
     * GiveUpConfirmListener and GiveUpCancelListener.
     */
    private void showConfirmDialog(String hint) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage(hint);
        builder.setPositiveButton("确定", new GiveUpConfirmListener(this));
        builder.setNegativeButton("取消", new GiveUpCancelListener(this));
        this.confirmDialog = builder;
        this.confirmDialog.create().show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the title bar icon is handled; other ids are ignored.
        if (id == R.id.ibFirstIcon) {
            showConfirmDialog("确定放弃设置支付密码？");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // targetPage stays 0 when there is no intent or no "to" extra.
        if (getActivity().getIntent() != null) {
            this.targetPage = getActivity().getIntent().getIntExtra("to", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needCreateView is false, the stored mView is returned as it is, without inflating
        // again.
        if (!needCreateView()) {
            return this.mView;
        }
        this.mView = inflater.inflate(R.layout.fragment_pay_password_set, container, false);
        initViews(this.mView);
        return this.mView;
    }

    /**
     * The transition override comes right after finish, where Android applies it as the exit
     * animation.
     */
    protected void closeWithAnimation() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.empty_animation, R.anim.push_bottom_out);
    }

    private void initViews(View view) {
        // The title bar is set up first, and its icon clicks are routed to onClick.
        initPayPwdButton(view);
        this.hintText = (TextView) view.findViewById(R.id.lock_hint_text);
        this.hintText.setText(stepOneHint);
        this.subHintText = (TextView) view.findViewById(R.id.sub_hint_text);
        this.gestureLockSetView = (GestureLockSetView) view.findViewById(R.id.gesture_set_view);
        this.gestureLockPreView = (GestureLockPreViewGroup) view.findViewById(R.id.gesture_pre_view);
        // The preview is bound before the listeners are set, so both are in place before any
        // drawing.
        this.gestureLockSetView.bindPreview(this.gestureLockPreView);
        this.gestureLockSetView.setPatternListener(new GesturePatternListener(this));
        this.gestureLockSetView.setStateListener(new GestureStateListener(this));
    }

    private void initPayPwdButton(View v) {
        this.paySettingView = v.findViewById(R.id.action_bar);
        ViewHelper2.setTitleText(this.paySettingView, "支付密码设置");
        ViewHelper2.setIconClickListener(this.paySettingView, this);
    }

    /**
     * Always returns true, so every key is consumed; only the back key shows the dialog.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirmDialog("确定放弃支付密码？");
        }
        return true;
    }
}
