/*
 * Screen for drawing a new gesture password. Mode 2004 changes it using the old password, and mode
 * 2005 resets it after phone verification. onCreate reads the mode and credentials from the
 * activity's intent, finishing the activity when the chosen mode lacks a required value.
 * onCreateView builds the title bar and the lock board, whose draw and check listeners are
 * separate classes holding this fragment. submitPassword shows a loading dialog, then sends the
 * new password with the stored seed through the request for the current mode.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.framework.app.widget.anim.TextViewAnimator;
import common.ui.anim.text.shake.ShakeAnimator;

import common.framework.core.ui.state.StateHelper;

import com.sina.sina973.R;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.custom.view.gesturelock.GestureLockSetView;
import com.sina.sina973.custom.view.gesturelock.base.GestureLockPreViewGroup;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.PhoneBindRequest;
import com.sina.sina973.utils.ViewHelper2;
import com.sina.sina973.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ModifyGesturePasswordFragment extends BaseFragment2 implements View.OnClickListener {



    /**
     * 设置第一次的状态提示
     */
    String newPatternHint = "绘制新手势密码";
    /**
     * 第二次是确定密码，提示继续绘制保证与上次绘制的结果相同
     */
    String confirmHint = "再次绘制手势密码";

    /**
     * 第一次绘制的密码
     */
    private List<Integer> firstPattern = new ArrayList<>();
    /**
     * 第二次绘制的密码
     */
    private List<Integer> secondPattern = new ArrayList<>();

    /**
     * Sent with both requests. It is read from the "seed" extra, and in reset mode it is read
     * again and must be non-null.
     */
    private String seed;

    /**
     * 旧密码
     */
    private String oldPassword;

    /**
     * 需要选择的目标页面
     */
    private int requestType = 0;

    /**
     * Read only in mode 2005 and sent with the reset request, together with the verification code
     * below.
     */
    private String phoneNumber;
    private String verifyCode;


    private View titleBar;

    /**
     * 设置输入手势密码的锁盘
     */
    GestureLockSetView lockView;
    private GestureLockPreViewGroup previewView;
    TextView titleText;
    TextView tipText;
    /**
     * Shakes the tip when too few points were drawn, or the two patterns differ.
     */
    ShakeAnimator shakeAnimator;
    TextViewAnimator tipDialog;
    // 反馈提示
    private ToastHelper toast;


    /**
     * Created on the first submit and reused by later submits.
     */
    protected LoadingDialog loadingDialog;

    /**
     * 数据状态辅助类
     */
    StateHelper stateHelper;

    /**
     * 提交新的手势密码
     */
    final void submitPassword(String password) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        // Each mode calls its own request and its own result listener. The change request needs
        // the old password, while the reset request needs the phone number and verification code
        // instead.
        if (requestType == 2004) {
            PhoneBindRequest.getInstance().modifyGesturePassword(oldPassword, password, seed, new PasswordDialogTaskListener(this));
        } else if (requestType == 2005) {
            PhoneBindRequest.getInstance().resetGesturePassword(password, phoneNumber, verifyCode, seed, new PasswordChangeListener(this));
        }
    }

    /**
     * 显示吐司提示
     * @param text 	消息内容
     */
    final void showToast(String text) {
        // One toast helper is kept, so repeated messages reuse the same object.
        if (toast == null) {
            toast = new ToastHelper(getActivity());
        }
        toast.setText3(text);
        toast.show();
    }

    /**
     * Reads the hosting activity's intent; onCreate calls this before any view exists. A missing
     * "to" extra gives mode 0. Example: an intent with to=2004 and no "oldgpw" extra finishes the
     * activity.
     */
    private void readIntentData() {
        Intent intent = getActivity().getIntent();
        if(intent != null){
            oldPassword = intent.getStringExtra("oldgpw");
            requestType = intent.getIntExtra("to", 0);
            seed = intent.getStringExtra("seed");
            if (requestType == 2004 && oldPassword == null) {
                this.getActivity().finish();
            }
            // Reset mode needs the phone number, the code and the seed; if any one is null, the
            // activity is finished.
            if (requestType == 2005) {
               phoneNumber = intent.getStringExtra("phoneNum");
               verifyCode = intent.getStringExtra("code");
               seed = intent.getStringExtra("seed");
                if (phoneNumber == null || verifyCode == null || seed == null) {
                    this.getActivity().finish();
                }
            }
        }
    }

    /**
     * Unlike closePage, this applies no exit transition.
     */
    final void finishActivity() {
        getActivity().finish();
    }

    /**
     * Must run after titleText and lockView are found, since it writes to both.
     */
    private void initLockView(){
        titleText.setText(newPatternHint);
        // The attempt cap is set to Integer.MAX_VALUE, and a pattern must have at least four
        // points.
        lockView.setMaxAttempts(Integer.MAX_VALUE);
        lockView.setMinPointCount(4);
        lockView.setOnDrawListener(new GestureLockListener(this));
        lockView.setOnCheckListener(new GestureLockListener2(this));
    }

    /**
     * Only a view with id back_btn is handled; clicks from any other id are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                closePage();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentData();
    }

    /**
     * The layout is inflated and wired only when shouldCreateView allows it; otherwise the
     * existing mView is returned unchanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (shouldCreateView()) {
            mView = inflater.inflate(R.layout.ms973_modify_gesture_password,
                    container, false);
            initViews(mView);
        }
        return mView;
    }

    /**
     * The transition override follows finish so that it applies to this exit, sliding the page out
     * to the right.
     */
    protected void closePage() {
        getActivity().finish();
        getActivity().overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * The preview is attached to the lock view before initLockView installs the listeners, and the
     * board size is applied last.
     */
    private void initViews(View view){
        initTopBar(view);
        titleText = (TextView) view.findViewById(R.id.gesture_text);
        tipText = (TextView) view.findViewById(R.id.tip_text);

        lockView = (GestureLockSetView) view.findViewById(R.id.gl_lock_set);
        previewView = (GestureLockPreViewGroup) view.findViewById(R.id.gl_lock_preview);
        lockView.setPreviewView(previewView);
        initLockView();
        //按屏幕宽度计算锁盘尺寸
        int[] res = UiUtils.calcItemSize(getActivity(), 1, 1, 1, 0, 40, 40);
        // The board's width and height are the first two entries returned by calcItemSize, applied
        // as LinearLayout params that replace the layout file's size.
        LinearLayout.LayoutParams param_l = new LinearLayout.LayoutParams(res[0], res[1]);
        lockView.setLayoutParams(param_l);
    }
    /**
     * Puts the title text and back icon on the head bar and routes the icon's clicks to onClick.
     */
    private void initTopBar(View view) {
        titleBar = view.findViewById(R.id.head_bar);
        ViewHelper2.setTitleText(titleBar, "修改手势密码");
        ViewHelper2.setIconResource(titleBar, R.drawable.ms973_topbar_goback_selector);
        ViewHelper2.setIconClickListener(titleBar, this);
    }
    /**
     * Always returns true, so every key passed here counts as handled, but only the back key
     * closes the page.
     */
    public boolean onBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
        }
        return true;
    }



}
