/*
 * Drives a two-step phone-number change: first a code is checked against the current number, then
 * a new number and its code are bound. isPhoneStep selects the step, which decides what the next
 * button submits, which container is visible and which fields validateInputs requires. Each
 * request shows one shared LoadingDialog and reports back through CodeRequestCallback,
 * VerifyPhoneTaskCallback, PhoneBindCallback or TitleUpdateCallback, each built with this
 * fragment. phoneNumber and seed are sent with every code, verify and bind request.
 */
package com.sina.sina973.fragment;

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

import common.effect.anim.base.text.TipAnimator;

import com.sina.engine.base.task.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.R;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.FlexibleBgCodeButton;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.PhoneBindRequest;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.request.process.VerifyConfigRequest;
import com.sina.sina973.requestmodel.VerifyPhoneCodeRequestModel;
import com.sina.sina973.returnmodel.VerifyPhoneCodeReturnModel;
import com.sina.sina973.sharesdk.CodeReason;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.ViewHelper2;

public class ChangePhoneFragment extends BaseFragment2 implements View.OnClickListener {

	/**
	 * false means the first step (verify the code); resetToPhoneStep sets it to true, and no code
	 * here sets it back.
	 */
	private boolean isPhoneStep = false;

	private View titleBar;
	private TextView nextButton;
	private ViewGroup stepOneContainer;
	private ViewGroup stepTwoContainer;
	private EditText phoneEdit;
	private EditText codeEdit;
	protected FlexibleBgCodeButton codeButton;
	protected LoadingDialog progressDialog;

	private String code;
	String phoneNumber;
	private TextView hintText;
	String seed;
	TextView phoneText;
	private TipAnimator countDown;
	private ToastHelper tipDialog;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_title_left) {
			exitPage();
		} else if (id == R.id.tv_reg_next) {
			// The same button verifies the code in the first step and binds the new number in the
			// second.
			if (isPhoneStep) {
				submitNewPhone();
			} else {
				verifyPhoneCode();
			}
		} else if (id == R.id.reg_code_btn) {
			// In the first step, phoneNumber changes only from outside this class, because
			// validateInputs reads phoneEdit only in the second step.
			if (checkPhoneNotEmpty()) {
				requestCodeForPhone();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadVerifyConfig();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When the base class reports that no new view is needed, the existing view is returned
		// without inflating it or repeating setup.
		if (!shouldCreateView()) {
			return mView;
		}
		mView = inflater.inflate(R.layout.activity_phone_change, container,
				false);
		initViews(mView);
		validateInputs();
		updateStepView();
		return mView;
	}

	protected void exitPage() {
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.push_option_activity_in,
				R.anim.push_option_activity_out);
	}

	private void initTitleBar(View mView) {
		titleBar = mView.findViewById(R.id.ll_bigV_title_container);
		ViewHelper2.setTitleText(titleBar, "修改手机号");
		ViewHelper2.setIconClickListener(titleBar, this);
	}

	private void initViews(View mView) {
		initTitleBar(mView);
		phoneEdit = (EditText) mView.findViewById(R.id.et_reg_id);
		codeEdit = (EditText) mView.findViewById(R.id.et_reg_code);
		nextButton = (TextView) mView.findViewById(R.id.tv_reg_next);
		stepOneContainer = (ViewGroup) mView.findViewById(R.id.step_one_content);
		stepTwoContainer = (ViewGroup) mView.findViewById(R.id.step_two_content);
		codeButton = (FlexibleBgCodeButton) mView.findViewById(R.id.reg_code_btn);
		codeButton.setBgColor("#00000000");
		hintText = (TextView) mView.findViewById(R.id.tv_reg_code_tips);
		phoneText = (TextView) mView.findViewById(R.id.tv_phone_number);
		// A number set on the field before the view exists is shown; null or empty leaves the
		// layout's own text.
		if (!TextUtils.isEmpty(phoneNumber)) {
			phoneText.setText(phoneNumber);
		}
		codeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// Both fields revalidate after every edit, so the next button's clickability follows the
		// current input.
		codeEdit.addTextChangedListener(new InputTextWatcher());
		phoneEdit.addTextChangedListener(new InputTextWatcher());
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
	}

	private void setNextEnabled(boolean enable) {
		if (enable) {
			nextButton.setClickable(true);
		} else {
			nextButton.setClickable(false);
		}
	}

	class InputTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			validateInputs();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	/**
	 * Re-reads code on each call and, in the second step, phoneNumber too, so the requests use the
	 * text as of the last edit. The first step needs only a code, while the second needs a phone
	 * and a code. For example, in the second step a filled phone with an empty code returns false
	 * and makes next unclickable.
	 */
	private boolean validateInputs() {
		code = codeEdit.getText().toString();
		if (!isPhoneStep) {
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

	private void updateStepView() {
		if (isPhoneStep) {
			nextButton.setText("确定");
			stepOneContainer.setVisibility(View.GONE);
			stepTwoContainer.setVisibility(View.VISIBLE);
		} else {
			nextButton.setText("下一步");
			stepOneContainer.setVisibility(View.VISIBLE);
			stepTwoContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Checks the phoneNumber field, not the edit text, so it depends on the last validateInputs
	 * call or on an outside assignment.
	 */
	private boolean checkPhoneNotEmpty() {
		if (phoneNumber == null || phoneNumber.length() == 0) {
			showMessage("手机号不能为空");
			return false;
		}
		return true;
	}

	/**
	 * The LoadingDialog is created on first use and shared with verifyPhoneCode and
	 * submitNewPhone.
	 */
	private void requestCodeForPhone() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(getActivity());
		}
		progressDialog.show();
		UserManager.getInstance().requestCodeNumberForReason(
				CodeReason.SAVED_PHONE_NUMBER, phoneNumber, seed,
				new CodeRequestCallback(this));
	}

	/**
	 * A popup path separate from showMessage; one ToastHelper is created on first use and then
	 * reused.
	 */
	final void showTipDialog(String message) {
		if (tipDialog == null) {
			tipDialog = new ToastHelper(getActivity());
		}
		tipDialog.setTipText(message);
		tipDialog.showTip();
	}

	/**
	 * Messages go into the hint text view, and one TipAnimator, created once, is restarted on it
	 * for each message.
	 */
	private void showMessage(final String msg) {
		hintText.setText(msg);
		if (countDown == null) {
			countDown = new TipAnimator(hintText);
		}
		countDown.start();
	}

	private void loadVerifyConfig() {
		VerifyConfigRequest.load(new TitleUpdateCallback(this));
	}

	/**
	 * Back leaves with the slide animation; returning true for every key reports all keys as
	 * handled.
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
		}
		return true;
	}

	/**
	 * A network-only GET with cache reads and writes both off, so each check reaches the server.
	 * It sends the session guid, deadline and gtoken along with phoneNumber, the code last read by
	 * validateInputs, and seed.
	 */
	private void verifyPhoneCode() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(getActivity());
		}
		progressDialog.show();
		final String url = ApiConstants.maozhuarV3ApiUrl;
		final String path = ApiConstants.checkPhoneCodePath;
		final HttpRequestConfig config = new HttpRequestConfig();
		config.setHttpType(HttpTypeEnum.get);
		config.setUseNetwork(true);
		config.setReadCache(false);
		config.setSaveCache(false);
		config.setConnectTimeout(ApiConstants.connectTimeoutSeconds);
		config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
		config.setReturnModelClass(VerifyPhoneCodeReturnModel.class);
		VerifyPhoneCodeRequestModel model = new VerifyPhoneCodeRequestModel(
				url, path);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setPhone(phoneNumber);
		model.setCode(code);
		model.setSeed(seed);
		RequestDispatcher.dispatchRequest(true, model, config,
				new VerifyPhoneTaskCallback(this), null);
	}

	/**
	 * isPhoneStep is set first, so the watcher fired by clearing codeEdit runs validateInputs in
	 * second-step mode. That call refills phoneNumber from phoneEdit after the "" assignment and
	 * disables next because the code is now empty. The code button is also reset before the second
	 * step is shown.
	 */
	final void resetToPhoneStep() {
		isPhoneStep = true;
		phoneNumber = "";
		codeEdit.setText("");
		code = "";
		codeButton.reset();
		updateStepView();
	}

	/**
	 * Binds with the phoneNumber and code last read by validateInputs and the same seed used for
	 * the code request.
	 */
	private void submitNewPhone() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(getActivity());
		}
		progressDialog.show();
		PhoneBindRequest.getInstance().bindPhone(phoneNumber, code, seed, new PhoneBindCallback(this));
	}
}
