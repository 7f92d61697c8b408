/*
 * Dialog that asks for a phone number. It is prefilled from a saved preference, or from the
 * account when nothing is saved and the user is logged in. Confirm accepts only an 11-character
 * entry: it saves the number under that preference, passes it to the PhoneCallback and closes. Any
 * other entry shows an error toast and keeps the dialog open. The clear icon empties the field
 * and, once the text changes, shows only while there is text. The soft keyboard is hidden whenever
 * the dialog is attached to or detached from its window.
 */
package c.f.a.a.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sina.sina973.R;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.PreferenceUtils;

public class PhoneInputDialog extends Dialog implements View.OnClickListener {
  /**
   * Called only after a valid number is confirmed; onClick calls it without a null check, so it
   * must be non-null.
   */
  private PhoneCallback callback;
  /**
   * Context for the error toast, the preference store and the input method service.
   */
  private Activity activity;
  EditText phoneInput;
  ImageView clearButton;
  private Button closeButton;
  private Button confirmButton;

  public interface PhoneCallback {
    void onPhoneEntered(String phone);
  }

  public PhoneInputDialog(@NonNull Activity activity, PhoneCallback callback) {
    super(activity, R.style.PingDialog);
    this.activity = activity;
    this.callback = callback;
  }

  /**
   * Hides the soft keyboard on attach and detach. Nothing changes if the keyboard is already
   * hidden.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    hideKeyboard();
  }

  @Override
  public void onClick(View v) {
    // Dispatches by view id for the three views registered in onCreate.
    switch (v.getId()) {
      case R.id.cv_clear:
        // Clearing fires the watcher, which hides the clear icon.
        phoneInput.setText("");
        break;
      case R.id.confirm:
        String phone = phoneInput.getText().toString();
        // Only the length is checked, so any 11 characters pass, digits or not.
        if (!isValidPhone(phone)) {
          ToastHelper helper = new ToastHelper(activity);
          helper.setContent(R.string.phone_error, Toast.LENGTH_SHORT);
          helper.show();
          return;
        }
        // Saved before the callback so that the next dialog is prefilled with this number.
        PreferenceUtils.putString(activity, "phone", "phone", phone);
        callback.onPhoneEntered(phone);
        dismiss();
        break;
      case R.id.close:
        dismiss();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_enter_phone);
    phoneInput = (EditText) findViewById(R.id.et_phone_number);
    clearButton = (ImageView) findViewById(R.id.cv_clear);
    closeButton = (Button) findViewById(R.id.close);
    confirmButton = (Button) findViewById(R.id.confirm);

    // The watcher is attached before the prefill below, so setText also sets the clear icon's
    // visibility.
    phoneInput.addTextChangedListener(phoneWatcher);
    clearButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    //根据用户配置情况，有初始化手机号
    String phone = PreferenceUtils.getString(activity, "phone", "phone", "");
    // A saved number takes priority; the account number is used only when nothing is saved and the
    // user is logged in.
    if (TextUtils.isEmpty(phone)) {
      if (UserManager.getInstance().isLogin()) {
        phone = UserManager.getInstance().getPhoneNum();
      }
    }
    if (!TextUtils.isEmpty(phone)) {
      phoneInput.setText(phone);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    hideKeyboard();
  }

  @Override
  public void show() {
    super.show();
    android.view.WindowManager.LayoutParams params =
            getWindow().getAttributes();
    params.gravity = Gravity.CENTER;
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    getWindow().getDecorView().setPadding(0, 0, 0, 0);
    getWindow().setAttributes(params);
  }

  private TextWatcher phoneWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // Runs on every edit, including the prefill and the clear button.
      clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
  };

  /**
   * For example, "12345678901" (11 characters) passes and "1234567890" (10 characters) fails; an
   * empty string fails too.
   */
  private boolean isValidPhone(String phone) {
    return phone.length() == 11;
  }

  /**
   * Uses the dialog's decor view window token, so it hides the keyboard only for this dialog's
   * window and needs that window to exist.
   */
  public void hideKeyboard() {
    InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    m.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
  }
}
