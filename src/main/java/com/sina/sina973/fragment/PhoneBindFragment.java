/*
 * Screen for binding a phone number to an account. The guid, gtoken and deadline come from the
 * "return" extra of the current intent and are sent with both the code request and the bind
 * request; without that extra they are sent as null. The submit button is clickable only while
 * both fields are non-empty, and this is rechecked after every text change. Replies arrive through
 * PhoneCodeCallback and SubmitBindCallback. The back key and the title icon both lead to the same
 * exit confirmation dialog.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.sina973.R;
import common.effect.anim.base.text.TipAnimator;

import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.FlexibleBgCodeButton;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.PhoneBindRequest;
import com.sina.sina973.sharesdk.CodeReason;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.ViewHelper2;

public class PhoneBindFragment extends BaseFragment2
  implements View.OnClickListener
{
  private TextView submitButton;
  private TextView tipView;
  protected FlexibleBgCodeButton codeButton;
  EditText phoneEdit;
  private EditText codeEdit;
  /**
   * Sent with the bind request. onNewIntent resets it to an empty string.
   */
  String verifyToken;
  protected LoadingDialog loadingDialog;
  private TipAnimator tipHelper;
  private ToastHelper messageDialog;
  private CustomAlertDialog exitDialog;
  /**
   * Source of the account extra. onCreate sets it from the activity, and onNewIntent replaces it.
   */
  Intent intent;

  @Override
  public void onClick(View view)
  {
    // The phone check gates both the code request and the submit, and it only tests for emptiness.
    switch (view.getId())
    {
    default:
      return;
    case R.id.code_button:
      if (checkPhoneInput())
        requestPhoneCode();
      return;
    case R.id.submit_button:
      if (checkPhoneInput())
        submitBind();
      return;
    case R.id.ibFirstIcon:
      showExitDialog("您正在绑定手机号，确定退出？");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The intent is read here, so the activity must already be attached. requestPhoneCode and
    // submitBind read it later.
    initIntent();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The view is inflated only when shouldCreateView allows it. Otherwise the existing mView is
    // returned unchanged.
    if (shouldCreateView())
    {
      this.mView = inflater.inflate(R.layout.fragment_phone_bind, container, false);
      initViews(this.mView);
    }
    return this.mView;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // Resets the screen for reuse. It clears both fields and the token, resets the code button and
    // recomputes the submit state, which now disables submit.
    this.phoneEdit.setText("");
    this.codeEdit.setText("");
    this.verifyToken = "";
    this.codeButton.reset();
    updateSubmitState();
    // Each dialog, tip or toast is closed only if it was created earlier.
    if (this.loadingDialog != null)
    {
      this.loadingDialog.dismissLoading();
      this.loadingDialog.dismiss();
    }
    if (this.tipHelper != null)
      this.tipHelper.setVisibility(View.GONE);
    if (this.messageDialog != null)
      this.messageDialog.cancel();
    if ((this.exitDialog != null) && (this.exitDialog.isShowing()))
      this.exitDialog.dismiss();
    this.codeEdit.clearFocus();
    this.phoneEdit.requestFocus();
    // Later requests use the account extra from this new intent.
    this.intent = intent;
  }

  public boolean onBackKeyPressed(int keyCode, KeyEvent event)
  {
    // Returning true consumes every key, so leaving only happens through the exit dialog.
    if (keyCode == KeyEvent.KEYCODE_BACK)
      showExitDialog("您正在绑定手机号，确定退出？");
    return true;
  }

  protected void finishWithAnim()
  {
    // overridePendingTransition follows finish, so the slide-out animation applies to this exit.
    getActivity().finish();
    getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
  }

  private boolean checkPhoneInput()
  {
    String phone = this.phoneEdit.getText().toString();
    if ((phone == null) || (phone.length() == 0))
    {
      // For example, an empty phone field shows this tip and stops both the code request and the
      // bind.
      showTip("手机号不能为空");
      return false;
    }
    return true;
  }

  private void initIntent()
  {
    this.intent = getActivity().getIntent();
  }

  private void initTitleBar(View view)
  {
    FrameLayout titleBar = (FrameLayout)view.findViewById(R.id.local_frame_layout);
    ViewHelper2.setTitleText(titleBar, "手机验证");
    ViewHelper2.setIconClickListener(titleBar, this);
  }

  private void initViews(View view)
  {
    initTitleBar(view);
    this.phoneEdit = (EditText)view.findViewById(R.id.phone_edit);
    this.codeEdit = (EditText)view.findViewById(R.id.code_edit);
    this.codeButton = (FlexibleBgCodeButton)view.findViewById(R.id.code_button);
    this.tipView = (TextView)view.findViewById(R.id.tip_view_08fc);
    this.submitButton = (TextView)view.findViewById(R.id.submit_button);
    // Each field gets its own watcher, but a change in either one rechecks the submit state.
    this.phoneEdit.addTextChangedListener(new PhoneTextWatcher());
    this.codeEdit.addTextChangedListener(new PhoneTextWatcher());
    // Both fields get a numeric phone keyboard.
    this.phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    this.codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    this.submitButton.setOnClickListener(this);
    this.codeButton.setOnClickListener(this);
    this.codeButton.setNormalColor("#B7B7B7");
    this.codeButton.setPressedColor("#919191");
    // The keyboard opens and the layout shrinks to stay above it.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  private void requestPhoneCode()
  {
    // Created on first use and shared with submitBind.
    if (this.loadingDialog == null)
      this.loadingDialog = new LoadingDialog(getActivity());
    this.loadingDialog.show();
    // Clears any old code so the new one must be typed, and the watcher then disables submit.
    this.codeEdit.setText("");
    String guid = null;
    String gtoken = null;
    String deadline = null;
    // A missing extra leaves guid, gtoken and deadline null for the request.
    UserItem account = (UserItem)this.intent.getSerializableExtra("return");
    if (account != null)
    {
      guid = account.getGuid();
      gtoken = account.getGtoken();
      deadline = account.getDeadline();
    }
    // Asks for a code with CodeReason.ANY_PHONE_NUMBER. The reply goes to a PhoneCodeCallback
    // bound to this fragment.
    UserManager.getInstance().getPhoneCodeNumberForReason(CodeReason.ANY_PHONE_NUMBER, this.phoneEdit.getText().toString(), null, guid, gtoken, deadline, new PhoneCodeCallback(this));
  }

  private void setSubmitEnabled(boolean enabled)
  {
    // Only clickability changes; the button's look is left as it is.
    if (enabled)
    {
      this.submitButton.setClickable(true);
      return;
    }
    this.submitButton.setClickable(false);
  }

  /**
   * Each call builds a new dialog and stores it in exitDialog, so onNewIntent can dismiss only the
   * latest one.
   */
  private void showExitDialog(String message)
  {
    CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
    builder.setTitle("提示");
    builder.setMessage(message);
    builder.setPositiveButton("确定", new ConfirmClickListener2(this));
    builder.setNegativeButton("取消", new DismissClickListener(this));
    this.exitDialog = builder.create();
    this.exitDialog.show();
  }

  private void showTip(String tip)
  {
    this.tipView.setText(tip);
    // The tip animator is created once over tipView and reused. onNewIntent hides it.
    if (this.tipHelper == null)
      this.tipHelper = new TipAnimator(this.tipView);
    this.tipHelper.show();
  }

  private void submitBind()
  {
    if (this.loadingDialog == null)
      this.loadingDialog = new LoadingDialog(getActivity());
    this.loadingDialog.show();
    String guid = null;
    String gtoken = null;
    String deadline = null;
    UserItem account = (UserItem)this.intent.getSerializableExtra("return");
    if (account != null)
    {
      guid = account.getGuid();
      gtoken = account.getGtoken();
      deadline = account.getDeadline();
    }
    // Sends whatever verifyToken holds at this point, which is empty after onNewIntent.
    PhoneBindRequest.getInstance().bindPhone(guid, gtoken, deadline, this.phoneEdit.getText().toString(), this.codeEdit.getText().toString(), this.verifyToken, new SubmitBindCallback(this));
  }

  final void showToast(String message)
  {
    // One ToastHelper is reused for every message.
    if (this.messageDialog == null)
      this.messageDialog = new ToastHelper(getActivity());
    this.messageDialog.setText3(message);
    this.messageDialog.show();
  }

  private void updateSubmitState()
  {
    // For example, a typed phone with an empty code leaves submit unclickable, and typing one code
    // digit makes it clickable.
    if (TextUtils.isEmpty(this.phoneEdit.getText().toString()))
    {
      setSubmitEnabled(false);
      return;
    }
    if (TextUtils.isEmpty(this.codeEdit.getText().toString()))
    {
      setSubmitEnabled(false);
      return;
    }
    setSubmitEnabled(true);
  }

  class PhoneTextWatcher
    implements TextWatcher
  {
    PhoneTextWatcher()
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
      PhoneBindFragment.this.updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
  }
}
