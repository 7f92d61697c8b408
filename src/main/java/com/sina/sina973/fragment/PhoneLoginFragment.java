/*
 * Login screen for phone number plus verification code, and for third-party sign-in through Weibo,
 * QQ and Wechat. All clicks go through one onClick switch. Phone login and platform authorization
 * each show a confirm ShareDialog when a login already exists, otherwise a CreditDialog with a
 * callback object. UserManager is given this fragment as listener and answers through
 * onCodeReceived, onCodeFailed, onAuthorizeResult and onShareResult. A user returned without a
 * phone is sent to the telephone-binding activity, and that login completes when a
 * PhoneBindingLoginEvent arrives from EventBus, which this fragment registers for in onCreate and
 * leaves in onDestroy.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.game.base.event.user.PhoneBindingLoginEvent;
import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.config.AppContextHolder;
import com.sina.sina973.R;
import com.sina.sina973.activity.BindingLoginTelephoneActivity;
import com.sina.sina973.activity.SettingActivity;
import com.sina.sina973.activity.UserProtocalActivity;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.custom.view.CodeButton;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sina973.sharesdk.CodeNumber;
import com.sina.sina973.sharesdk.CodeReason;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.CodeRequestListener;
import com.sina.sina973.sharesdk.ShareDialog;
import com.sina.sina973.sharesdk.AuthorizeResultListener;
import com.sina.sina973.usercredit.CreditDialog;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.AppLaunchUtils;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.SocialPlatformListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneLoginFragment extends BaseFragment2 implements View.OnClickListener, CodeRequestListener, AuthorizeResultListener {

	private View	now_bar_main_layout;
	private ImageView	settingImage;

	private ImageView	weiboButton;
	private ImageView	qqButton;
	private ImageView	wechatButton;

	private EditText	phoneEditText;
	private EditText	phoneCodeEditText;
	ImageView	phoneDeleteImage;
	ImageView	phoneCodeDeleteImage;

	TextView	phoneLoginButton;

	private ViewGroup thirdPartyLayout;

	// 登录协议
	private TextView	phone_login_agree_text;

	/**
	 * codeLoading covers the code request and loading covers every login attempt. Both are created
	 * in initData, so they stay null until the view is built, which is why every use checks for
	 * null.
	 */
	protected LoadingDialog	codeLoading;
	protected LoadingDialog	loading;

	CodeButton	codeButton;

	boolean		isPhoneLoginIng		= false;
	boolean		isCodeRequesting	= false;
	/**
	 * Set when Wechat authorization starts. The next onResume clears it and dismisses the login
	 * dialog, so coming back to this screen from the Wechat flow does not leave the dialog
	 * showing.
	 */
	boolean		isWechatAuthoriz	= false;	// 微信授权中

	/**
	 * Phone number read from the input on the get-code and login clicks. onCodeReceived compares a
	 * reply against it.
	 */
	String		phoneString;
	String			phoneCodeString;

	private TextView		tv_weibo, tv_qq, tv_wechat;
	/**
	 * Platform name saved by saveLastLoginPlatform and read in onCreate. It stays empty when
	 * nothing is saved, which leaves all last-used labels hidden.
	 */
	private String				lastLogin = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Falls back to the application context while the fragment has no activity, so the
		// preference read works before attachment.
		Context context = getActivity() == null ? RunningEnvironment.getInstance().getApplicationContext() : getActivity();
		lastLogin = PreferenceUtils.getString(context, "login_platform", "last_login", "");
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When shouldCreateView() is false, returns the existing mView without inflating or
		// binding the views again.
		if (!shouldCreateView()) {
			return mView;
		}
		mView = inflater.inflate(R.layout.fragment_phone_login, container, false);

		initViews(mView);
		return mView;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {

		super.onResume();
		if (isWechatAuthoriz) {
			if (loading != null) {
				loading.dismissLoading();
			}
			isWechatAuthoriz = false;
		}
	}

	/**
	 * The null check lets this run from callbacks that arrive after the fragment has lost its
	 * activity. exitActivity does the same without the check and is only reached from a click.
	 */
	public void closeLoginPageByci() {
		if (getActivity() != null) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.slide_out_up, R.anim.slide_out_down);
		}
	}

	/**
	 * Finishes a login that needed phone binding, delivered on the main thread. It follows the
	 * same closing steps as onAuthorizeResult, but the toast is always the success text and the
	 * phone comes from the event.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void userFinishLoginPhoneBinding(PhoneBindingLoginEvent eventBus) {
		if (eventBus != null) {
			AuthorizeRequestModel request = eventBus.getRequest();
			UserItem userReturn = eventBus.getUserItem();
			PlatformType platform = UserManager.getPlatformByRequestType(eventBus.getRequestType());
			String failureCode = eventBus.getFailureCode();
			String phone = eventBus.getPhone();
			if (loading != null) {
				loading.dismissLoading();
			}
			if (getActivity() != null && !getActivity().isFinishing()) {
				Toast.makeText(getActivity(), R.string.user_login_success, Toast.LENGTH_SHORT).show();
			}
			saveLastLoginPlatform(platform);
			reportLoginWay(platform);
			UserManager.getInstance().finishBindingLoginTelephone(request, userReturn, platform, failureCode, phone);
			closeLoginPageByci();
		}
	}

	/**
	 * initData must run before initClick, because initClick attaches listeners to the views that
	 * initData finds and sets labels from lastLogin.
	 */
	private void initViews(View view) {
		initBottomBar(view);
		initData(view);
		initClick();
	}

	private void exitActivity() {
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.slide_out_up, R.anim.slide_out_down);
	}

	/**
	 * Asks for a login-only code for this phone with this fragment as listener. onCodeReceived and
	 * onCodeFailed both dismiss codeLoading.
	 */
	protected void requestVerifyCode(String phone) {
		if (codeLoading != null) {
			codeLoading.showLoading();
		}
		UserManager.getInstance().requestCodeNumberForReason(CodeReason.LOGIN_ONLY, phone, null, this);

	}

	private void initData(View view) {

		codeLoading = new LoadingDialog(getActivity());
		codeLoading.setMessage("正在获取验证码...");
		loading = new LoadingDialog(getActivity());
		loading.setCanceledOnTouchOutside(false);
		loading.setMessage("正在登录...");

		phoneEditText = (EditText) view.findViewById(R.id.phone_edit_text);
		phoneCodeEditText = (EditText) view.findViewById(R.id.phone_code_edit_text);
		phoneDeleteImage = (ImageView) view.findViewById(R.id.phone_delete_image);
		phoneCodeDeleteImage = (ImageView) view.findViewById(R.id.phone_code_delete_image);

		codeButton = (CodeButton) view.findViewById(R.id.get_code_button);
		phoneLoginButton = (TextView) view.findViewById(R.id.phone_login_button);
		phone_login_agree_text = (TextView) view.findViewById(R.id.phone_login_agree_text);

		thirdPartyLayout = (ViewGroup) view.findViewById(R.id.third_party_layout);

		tv_weibo = (TextView) view.findViewById(R.id.tv_weibo);
		tv_qq = (TextView) view.findViewById(R.id.tv_qq);
		tv_wechat = (TextView) view.findViewById(R.id.tv_wechat);

		weiboButton = (ImageView) view.findViewById(R.id.weibo_button);
		qqButton = (ImageView) view.findViewById(R.id.qq_button);
		wechatButton = (ImageView) view.findViewById(R.id.wechat_button);

		// Both fields use the phone input type, so the code field also gets the numeric phone
		// keypad.
		phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneCodeEditText.setInputType(InputType.TYPE_CLASS_PHONE);

		phoneEditText.addTextChangedListener(new PhoneInputWatcher(this));

		phoneCodeEditText.addTextChangedListener(new CodeInputWatcher(this));
	}

	/**
	 * Stores the enum constant name, which setLoginPlateformIcon compares case-insensitively with
	 * SinaWeibo, QQ and Wechat. A phone login saves MobileCom, which matches none of them and
	 * hides all labels.
	 */
	private void saveLastLoginPlatform(PlatformType platform) {
		Context context = getActivity() == null ? RunningEnvironment.getInstance().getApplicationContext() : getActivity();
		PreferenceUtils.putString(context, "login_platform", "last_login", platform.name());
	}

	/**
	 * All three labels are hidden first, so at most one of them is visible afterwards.
	 */
	private void setLoginPlateformIcon() {
		tv_weibo.setVisibility(View.INVISIBLE);
		tv_qq.setVisibility(View.INVISIBLE);
		tv_wechat.setVisibility(View.INVISIBLE);
		if (lastLogin.equalsIgnoreCase("SinaWeibo")) {
			tv_weibo.setVisibility(View.VISIBLE);
		} else if (lastLogin.equalsIgnoreCase("QQ")) {
			tv_qq.setVisibility(View.VISIBLE);
		} else if (lastLogin.equalsIgnoreCase("Wechat")) {
			tv_wechat.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the login dialog, then hands phone and code to UserManager with this fragment as the
	 * result listener.
	 */
	protected void submitPhoneLogin(String phone, String code) {
		if (loading != null) {
			loading.showLoading();
		}

		UserManager.getInstance().login(phone, code, this);
	}

	/**
	 * With a login already present, the user must confirm through a ShareDialog. Otherwise a
	 * CreditDialog is created with a runnable that carries the phone and code. No emptiness check
	 * is made here.
	 */
	protected void startPhoneLogin(final String phone, final String code) {
		if (UserManager.getInstance().isLogin()) {
			ShareDialog confirm = new ShareDialog(getActivity(), new PhoneLoginConfirmCallback(this));
			confirm.create().show();
		} else {
			new CreditDialog(getActivity(), new PairRunnable(this, phone, code));
		}
	}

	/**
	 * Maps each of the four known platforms to its analytics key. Any other value leaves loginWay
	 * empty, and the login event is still reported.
	 */
	private void reportLoginWay(PlatformType platform) {
		String loginWay = "";
		switch (platform) {
			case MobileCom:
				loginWay = AnalyticsEventKeys.phoneKey;
				break;
			case SinaWeibo:
				loginWay = AnalyticsEventKeys.weiboKey;
				break;
			case Wechat:
				loginWay = AnalyticsEventKeys.weixinKey;
				break;
			case QQ:
				loginWay = AnalyticsEventKeys.qqKey;
				break;
		}
		LogReporter.reportEvent(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.loginKey, loginWay, null);
	}

	private void initBottomBar(View view) {
		now_bar_main_layout = view.findViewById(R.id.now_bar_main_layout);
		now_bar_main_layout.setOnClickListener(this);
		settingImage = (ImageView) view.findViewById(R.id.setting_image);
		settingImage.setOnClickListener(this);
	}

	private void initClick() {
		phoneDeleteImage.setOnClickListener(this);
		phoneCodeDeleteImage.setOnClickListener(this);

		codeButton.setOnClickListener(this);
		phoneLoginButton.setOnClickListener(this);
		phone_login_agree_text.setOnClickListener(this);

		weiboButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);

		setLoginPlateformIcon();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.now_bar_main_layout:
				exitActivity();
				break;

			case R.id.phone_delete_image: // 手机号输入框删除
				phoneEditText.setText("");
				break;
			case R.id.phone_code_delete_image:// 验证码输入框删除
				phoneCodeEditText.setText("");
				break;
			case R.id.get_code_button:// 获取验证码
				// Only empty text after trimming is rejected; any other input goes on to the
				// CreditDialog.
				phoneString = phoneEditText.getText().toString().trim();
				if (phoneString.length() == 0) {
					Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				new CreditDialog(getActivity(), new ApplyStateRunnable(this));

				break;
			case R.id.phone_login_button: // 手机登录

				phoneString = phoneEditText.getText().toString().trim();
				phoneCodeString = phoneCodeEditText.getText().toString().trim();
				startPhoneLogin(phoneString, phoneCodeString);
				break;
			case R.id.phone_login_agree_text:// 登录条款
				Intent intent = new Intent(getActivity(), UserProtocalActivity.class);
				startActivity(intent);
				break;
			case R.id.qq_button:
				if (loading != null) {
					loading.showLoading();
				}
				authorizePlatform(PlatformType.QQ);
				break;
			case R.id.wechat_button:
				if (loading != null) {
					loading.showLoading();
				}
				// The flag is set before authorization starts, so the onResume that follows the
				// Wechat flow can clear the dialog.
				isWechatAuthoriz = true;
				authorizePlatform(PlatformType.Wechat);
				break;
			case R.id.weibo_button:
				if (loading != null) {
					loading.showLoading();
				}
				authorizePlatform(PlatformType.SinaWeibo);
				break;
			case R.id.setting_image:
				Intent intent_setting = new Intent(getActivity(), SettingActivity.class);
				startActivity(intent_setting);
				break;

		}
	}

	/**
	 * Sends the platform user id to UserManager with this fragment as listener.
	 * PlatformLoginListener.onUserInfoReceived calls this.
	 */
	protected void loginWithPlatform(final String userId, final PlatformType platform) {
		UserManager.getInstance().login(userId, platform, this);
	}

	@Override
	public void onAuthorizeResult(AuthorizeRequestModel request, UserItem userReturn, PlatformType platform, String failureCode,
			final String phone) {
		// A null user returns at once and leaves the loading dialog as it is.
		if (userReturn == null) {
			return;
		} else if (TextUtils.isEmpty(userReturn.getPhone())) {
			if (loading != null) {
				loading.dismissLoading();
			}
			Context activity = getActivity();
			// When the fragment has no activity, falls back to the app's current activity. If
			// neither exists, nothing is opened.
			if(activity == null){
				if (AppLaunchUtils.getCurrentActivity() != null) {
					activity = AppLaunchUtils.getCurrentActivity();
				}
			}
			if (activity != null) {
				Intent intent = new Intent(activity, BindingLoginTelephoneActivity.class);
				intent.putExtra("request", request);
				intent.putExtra("return", userReturn);
				intent.putExtra("platform", UserManager.getRequestTypeByPlatform(platform));
				intent.putExtra("result", failureCode);
				activity.startActivity(intent);
			}
			return;
		}

		if (loading != null) {
			loading.dismissLoading();
		}
		if (getActivity() != null && !getActivity().isFinishing()) {
			// When failureCode equals ApiConstants.statusCode3001, the toast shows the phone
			// argument as the message, or UserManager's banned message if that argument is empty.
			// The steps after this still run.
			if (ApiConstants.statusCode3001.equals(failureCode)) {
				String userBannedMessage = TextUtils.isEmpty(phone) ? UserManager.getInstance().getUserBannedMessage() : phone;
				Toast.makeText(getActivity(), userBannedMessage, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), R.string.user_login_success, Toast.LENGTH_SHORT).show();
			}
		}
		saveLastLoginPlatform(platform);
		reportLoginWay(platform);
		// Passes the user's own phone, not the phone parameter that the 3001 branch may have used
		// as a message.
		UserManager.getInstance().finishBindingLoginTelephone(request, userReturn, platform, failureCode, userReturn.getPhone());
		closeLoginPageByci();
	}

	/**
	 * If this platform is already logged in, a confirm ShareDialog is shown. Otherwise a
	 * CreditDialog is created with a callback for this platform. onClick has already shown the
	 * loading dialog before this is called.
	 */
	protected void authorizePlatform(final PlatformType platform) {
		LogUtils.d("LF", "准备平台登录authorizeSocialPlatform[" + platform + "]");
		if (UserManager.getInstance().isLogin(getActivity(), platform)) {
			ShareDialog confirm = new ShareDialog(getActivity(), platform, new PlatformLoginConfirmCallback(this));
			confirm.create().show();
		} else {
			new CreditDialog(getActivity(), new PlatformLoginCreditCallback(this, platform));
		}
	}

	@Override
	public void onShareResult(String type, PlatformType platformType, String failureCode, String phone) {
		if (loading != null) {
			loading.dismissLoading();
		}
		Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), "登录失败：" + phone, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onCodeFailed(String phone, String retErrorInfo) {
		if (codeLoading != null) {
			codeLoading.dismissLoading();
		}
		// A null or empty error text is replaced by the default failure message.
		if (TextUtils.isEmpty(retErrorInfo)) {
			retErrorInfo = "获取验证码失败";
		}
		Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), retErrorInfo, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCodeReceived(String phone, CodeNumber code) {
		if (codeLoading != null) {
			codeLoading.dismissLoading();
		}

		int second = 0;
		// The countdown starts only if the reply's phone matches phoneString, ignoring case, and
		// validtime is above zero. For example, if a code is requested for A and then for B, a
		// late reply for A leaves second at 0, so no countdown starts.
		if (phoneString != null && phoneString.equalsIgnoreCase(phone)) {
			second = code.getValidtime();
		}
		if (second > 0) {
			codeButton.startCountdown(second);
		}
	}

	/**
	 * Receives the steps of third-party authorization. Every failure, cancel or client error
	 * dismisses the loading dialog, and two of them also show a toast in debug builds. Success and
	 * info-received leave the dialog up for the login that follows.
	 */
	class PlatformLoginListener extends SocialPlatformListener {
		@Override
		public void onUserInfoFailure(PlatformType platform) {
			LogUtils.e("LF", "平台获取用户信息失败onUserInfoFailure");
			if (loading != null) {
				loading.dismissLoading();
			}

			if (getActivity() != null && !getActivity().isFinishing()) {
				if (AppContextHolder.isDebug) {
					Toast.makeText(getActivity(), "平台获取用户信息失败", Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		public void onAuthorizeCanceled(PlatformType platform) {
			LogUtils.e("LF", "平台授权被取消onAuthorizeCanceled");
			if (loading != null) {
				loading.dismissLoading();
			}
		}

		@Override
		public void onClientStateError(PlatformType platform, String error_code) {
			LogUtils.e("LF", "平台登录过程有问题onClientStateError");
			if (loading != null) {
				loading.dismissLoading();
			}
		}

		@Override
		public void onAuthorizeFailure(PlatformType platform) {
			LogUtils.e("LF", "平台授权失败onAuthorizeFailure");
			if (loading != null) {
				loading.dismissLoading();
			}

			if (getActivity() != null && !getActivity().isFinishing()) {
				if (AppContextHolder.isDebug) {
					Toast.makeText(getActivity(), "平台授权失败", Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		public void onUserInfoReceived(PlatformType platform, String userId) {
			LogUtils.e("LF", "获取用户信息成功onUserInfoReceived");
			loginWithPlatform(userId, platform);
		}

		@Override
		public void onAuthorizeSuccess(PlatformType platform) {
			LogUtils.e("LF", "平台授权成功onAuthorizeSuccess");
			if (getActivity() != null && !getActivity().isFinishing()) {
				if (AppContextHolder.isDebug) {
					Toast.makeText(getActivity(), "平台授权成功", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
