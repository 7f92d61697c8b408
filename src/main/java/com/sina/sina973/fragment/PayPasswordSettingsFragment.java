/*
 * Runs the phone-binding step of setting a pay password. onCreate reads the target page and
 * gesture password from the intent and decides whether the account already has a phone: mobile
 * accounts jump straight to the code step, and other accounts ask for account info and show the
 * phone-entry step. InputWatcher re-checks the inputs on every edit to decide whether Next is
 * clickable. "Get code" requests an SMS code, and Next sends gesturePwd, phone, code and
 * sessionKey to PhoneBindRequest. finishWithTarget opens the screen chosen by the intent's "to"
 * extra and finishes this one.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import common.framework.app.ui.anim.TipTextAnimator;

import com.sina.sina973.R;
import com.sina.sina973.activity.GestureVerifyActivity;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.activity.RewardPasswordSettingsActivity;
import com.sina.sina973.activity.WithDrawAccountSettingsActivity;
import com.sina.sina973.activity.WithDrawActivity;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.FlexibleBgCodeButton;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.AccountProcess;
import com.sina.sina973.request.process.PhoneBindRequest;
import com.sina.sina973.sharesdk.CodeReason;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.ViewHelper2;
import com.sina.sinagame.share.platforms.PlatformType;

public class PayPasswordSettingsFragment extends BaseFragment2 implements
        View.OnClickListener {

    protected LoadingDialog loadingDialog;
    protected FlexibleBgCodeButton codeButton;
    private View titleBar;
    private ViewGroup stepOneLayout;
    private ViewGroup stepTwoLayout;
    private TextView nextButton;
    private TextView errorTip;
    private EditText phoneEdit;
    private EditText codeEdit;
    TextView phoneLabel;
    /**
     * Package-private and not assigned in this class; whatever value it holds is sent with
     * bindPhone.
     */
    String sessionKey;
    /**
     * Set from the platform account for mobile accounts; otherwise taken from phoneEdit on every
     * checkInputs call.
     */
    String phoneNumber;
    private String smsCode;
    private int targetPage;
    private CustomAlertDialog.Builder alertDialog;
    private String gesturePwd;
    private TipTextAnimator countDown;
    private ToastHelper toast;
    /**
     * Chooses which step layout is visible and which fields checkInputs requires.
     */
    boolean isMobileAccount = false;

    private int enabledColorRes = R.color.text_font_color_2;
    private int disabledColorRes = R.color.text_font_color_3;
    private String textColorEnabled = "#4a4a4a";
    private String textColorDisabled = "#9b9b9b";

    private int retryCount = 0;

    /**
     * A mobile account already has a phone, so only step two (code entry) is shown. Any other
     * account sees step one.
     */
    final void refreshStepVisibility() {
        if (isMobileAccount) {
            stepOneLayout.setVisibility(View.GONE);
            stepTwoLayout.setVisibility(View.VISIBLE);
        } else {
            stepOneLayout.setVisibility(View.VISIBLE);
            stepTwoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The positive button goes to CancelLoginListener and the negative one to
     * DismissDialogListener4. The builder is kept in alertDialog.
     */
    private void showExitDialog(String title) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage(title);
        builder.setPositiveButton("确定", new CancelLoginListener(this));
        builder.setNegativeButton("取消", new DismissDialogListener4(this));
        alertDialog = builder;
        alertDialog.create().show();
    }

    /**
     * One TipTextAnimator is created lazily for errorTip and restarted on each new tip.
     */
    private void showErrorTip(String tip) {
        errorTip.setText(tip);
        if (countDown == null) {
            countDown = new TipTextAnimator(errorTip);
        }
        countDown.start();
    }

    /**
     * One ToastHelper is reused for every message.
     */
    final void showToast(String msg) {
        if (toast == null) {
            toast = new ToastHelper(getActivity());
        }
        toast.setText3(msg);
        toast.show();
    }

    /**
     * Captures smsCode on every call, and for non-mobile accounts also captures phoneNumber. Any
     * empty required field makes Next unclickable and returns false. For example, on a non-mobile
     * account with the phone typed but no code, it returns false.
     */
    final boolean checkInputs() {
        smsCode = codeEdit.getText().toString();
        if (isMobileAccount) {
            if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                setNextEnabled(false);
                return false;
            }
        } else {
            phoneNumber = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                setNextEnabled(false);
                return false;
            }
            if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                setNextEnabled(false);
                return false;
            }
        }

        setNextEnabled(true);
        return true;
    }

    /**
     * Checks only that a phone number is present, not its format, and shows the tip in errorTip
     * when it is missing.
     */
    private boolean checkPhone() {
        if (phoneNumber == null || phoneNumber.length() == 0) {
            String tip = "手机号不能为空";
            showErrorTip(tip);
            return false;
        }
        return true;
    }

    /**
     * "to" values 2000, 2001, 2002 and 2006 each open the matching activity, and 2006 also passes
     * "to"=0. A value of 0 or any other value opens nothing. The current activity is finished in
     * every case.
     */
    final void finishWithTarget() {
        if (targetPage != 0) {
            if (targetPage == 2000) {
                Intent i = new Intent(getActivity(), WithDrawActivity.class);
                getActivity().startActivity(i);
            } else if (targetPage == 2001) {
                Intent i = new Intent(getActivity(), WithDrawAccountSettingsActivity.class);
                getActivity().startActivity(i);
            } else if (targetPage == 2002) {
                Intent i = new Intent(getActivity(), RewardPasswordSettingsActivity.class);
                getActivity().startActivity(i);
            } else if (targetPage == 2006) {
                Intent i = new Intent(getActivity(), GestureVerifyActivity.class);
                i.putExtra("to", 0);
                getActivity().startActivity(i);
            }
        }
        getActivity().finish();
    }

    /**
     * A single LoadingDialog is created lazily and shown before the code request. The request uses
     * the ANY_PHONE_NUMBER reason with the current phoneNumber, and its result goes to
     * ShareCodeCallback.
     */
    private void requestCode() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        UserManager.getInstance().requestCodeNumberForReason(CodeReason.ANY_PHONE_NUMBER, phoneNumber, null, new ShareCodeCallback(this));
    }

    /**
     * targetPage defaults to 0 when the extra is missing. For non-mobile accounts phoneNumber
     * stays null until PhoneNumberCallback or the user's typing supplies it.
     */
    private void readIntentAndAccount() {
        if (getActivity().getIntent() != null) {
            Intent i = getActivity().getIntent();
            targetPage = i.getIntExtra("to", 0);
            gesturePwd = i.getStringExtra("gesturePwd");
        }

        PlatformType type = UserManager.getInstance().getCurrentPlatformType();
        if (PlatformType.MobileCom == type) {
            isMobileAccount = true;
            phoneNumber = UserManager.getInstance().getCurrentPlatformAccount();
        } else {
            AccountProcess.requestAccountInfo(new PhoneNumberCallback(this));
        }

    }

    private void bindPayPassword() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        // All four values are read as they stand at click time; smsCode and phoneNumber come from
        // the last checkInputs run.
        PhoneBindRequest.getInstance().bindPhone(gesturePwd, phoneNumber, smsCode, sessionKey, new SettingResultCallback(this));
    }

    @Override
    public void onClick(View v) {
        // The title-bar icon asks for exit confirmation. Both the submit and get-code buttons
        // first require a non-empty phone number.
        switch (v.getId()) {
            case R.id.ibFirstIcon:
                String tip = "您正在设置支付密码第二步绑定手机号，如果退出，表示放弃设置打赏密码。确定退出？";
                showExitDialog(tip);
                break;
            case R.id.Retrievepassword_commin:
                if (checkPhone()) {
                    bindPayPassword();
                }
                break;
            case R.id.Retrievepassword_getcode:
                if (checkPhone())
                    requestCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so a mobile account's phoneNumber is already known when
        // initViews fills the phone label.
        readIntentAndAccount();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view skips initViews, so listeners are not attached twice.
        if (!needInflateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_pay_password_settings,
                container, false);
        initViews(mView);
        return mView;
    }

    protected void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(
                R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);

    }

    private void initViews(View parent) {
        initTitleBar(parent);
        stepOneLayout = (ViewGroup) parent.findViewById(R.id.forget_password_step_one);
        stepTwoLayout = (ViewGroup) parent.findViewById(R.id.forget_password_step_two);

        phoneEdit = (EditText) parent.findViewById(R.id.Retrievepassword_phoneet);
        codeEdit = (EditText) parent.findViewById(R.id.Retrievepassword_codeet);
        nextButton = (TextView) parent.findViewById(R.id.Retrievepassword_commin);
        errorTip = (TextView) parent.findViewById(R.id.geetstzrecode);

        codeButton = (FlexibleBgCodeButton) parent.findViewById(R.id.Retrievepassword_getcode);
        codeButton.setBgColor("#00000000");
        codeButton.setOnClickListener(this);
        phoneLabel = (TextView) parent.findViewById(R.id.forget_password_phone);
        // The label is filled only when the phone number is already known at view creation.
        if (phoneNumber != null) {
            phoneLabel.setText("\u624B\u673A\u53F7\u7801\uFF1A" + phoneNumber);
        }

        // Each edit field gets its own InputWatcher. The checkInputs call below sets the initial
        // clickable state before any typing.
        codeEdit.addTextChangedListener(new InputWatcher());
        phoneEdit.addTextChangedListener(new InputWatcher());
        nextButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        // Both fields use the phone input type, so the code field also gets a numeric keypad.
        codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        checkInputs();
        refreshStepVisibility();
    }

    /**
     * Only clickability changes; the button's look is not updated here.
     */
    private void setNextEnabled(boolean isEnable) {
        if (isEnable) {
            nextButton.setClickable(true);
        } else {
            nextButton.setClickable(false);
        }
    }

    private void initTitleBar(View parent) {
        titleBar = parent.findViewById(R.id.title_bar);
        ViewHelper2.setTitleText(titleBar, "支付密码设置");
        ViewHelper2.setIconClickListener(titleBar, this);
    }


    /**
     * Returns true for every key, so the caller sees each key as handled. Back opens the exit
     * confirmation instead of leaving directly.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String title = "您正在支付密码第二步绑定手机号，如果退出，表示放弃设置打赏密码。确定退出？";

            showExitDialog(title);
        }
        return true;
    }

    /**
     * Re-validates after each edit, so Next is clickable only while the required fields are
     * filled.
     */
    class InputWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            checkInputs();
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }
    }
}
