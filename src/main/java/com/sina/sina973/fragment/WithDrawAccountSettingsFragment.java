/*
 * Builds a vertical form in code: a title, three single-line fields prefilled from UserManager,
 * and a submit button whose clicks come back to this fragment. A click trims the three values and
 * stops with a toast if any of them is empty. Otherwise it shows a loading dialog and dispatches a
 * GET request carrying the user's guid, deadline and gtoken plus the three values. The request
 * neither reads nor saves a cache and parses the reply into a BaseModel. AccountSubmitCallback
 * gets the result.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.WithDrawRequestModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Withdrawal account settings shown by WithDrawAccountSettingsActivity: the payment account, the
 * real name and the ID number, filled with what the user has set before. Submitting sends all
 * three; AccountSubmitCallback reports the result. Its views are built in code.
 */
public class WithDrawAccountSettingsFragment extends BaseFragment2 implements View.OnClickListener {

    private EditText accountEdit;

    private EditText realNameEdit;

    private EditText idNumberEdit;

    private Button submitButton;

    /**
     * Created on the first submit and reused by every later one.
     */
    LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needCreateView() is false the earlier mView is returned, so the fields are not
        // refilled from UserManager.
        if (needCreateView()) {
            mView = initViews(getActivity());
        }
        return mView;
    }

    private View initViews(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(context);
        titleView.setText("提现账户设置");
        root.addView(titleView);

        // The order of these calls sets the on-screen order under the title: account, then real
        // name, then ID number.
        accountEdit = addField(root, "提现账户", UserManager.getInstance().getCurrentPayAccount());
        realNameEdit = addField(root, "真实姓名", UserManager.getInstance().getCurrentPayRealName());
        idNumberEdit = addField(root, "身份证号", UserManager.getInstance().getCurrentIDNumber());

        submitButton = new Button(context);
        submitButton.setText("提交");
        submitButton.setOnClickListener(this);
        root.addView(submitButton);
        return root;
    }

    private EditText addField(LinearLayout root, String hint, String value) {
        EditText edit = new EditText(root.getContext());
        edit.setHint(hint);
        edit.setSingleLine(true);
        // A null or empty stored value leaves the field blank, so its hint shows instead.
        if (!TextUtils.isEmpty(value)) {
            edit.setText(value);
        }
        root.addView(edit);
        return edit;
    }

    @Override
    public void onClick(View v) {
        // Only submitButton is given this listener in this class, and the identity check ignores
        // any other view.
        if (v == submitButton) {
            // Trimming makes a field of only spaces count as empty, so "  " fails the check below.
            String account = accountEdit.getText().toString().trim();
            String realName = realNameEdit.getText().toString().trim();
            String idNumber = idNumberEdit.getText().toString().trim();
            // All three are needed before anything is sent.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNumber)) {
                showMessage("请填写完整的账户信息");
                return;
            }
            submitAccount(account, realName, idNumber);
        }
    }

    /**
     * Shows the loading dialog, which AccountSubmitCallback dismisses on either outcome.
     */
    private void submitAccount(String account, String realName, String idNumber) {
        // Creating the dialog lazily means repeated submits reuse one dialog instead of stacking
        // new ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoading();

        // Loading from the network with no cache read or save makes every submit reach the server
        // rather than being answered from stored data.
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setLoadFromNet(true);
        config.setReadCache(false);
        config.setSaveCache(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(BaseModel.class);

        // The session values go on first, then the three trimmed, non-empty fields from onClick.
        PayAccountRequestModel requestModel = new PayAccountRequestModel(ApiConstants.maozhuarV3ApiUrl,
                ApiConstants.setBalancePayAccountCashPath);
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setPayAccount(account);
        requestModel.setPayRealName(realName);
        requestModel.setIdNumber(idNumber);
        // The callback is given this fragment so it can act on the page once the reply arrives.
        RequestDispatcher.dispatchRequest(true, requestModel, config, new AccountSubmitCallback(this), null);
    }

    final void showMessage(String message) {
        // A new ToastHelper is built on the current activity for each message.
        ToastHelper toastHelper = new ToastHelper(getActivity());
        toastHelper.setText3(message);
        toastHelper.show();
    }

    /**
     * The activity passes every key here first and then handles it itself; nothing is used here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The withdraw request with the ID number added; the pay value is left unset, so it is not
     * sent.
     */
    static class PayAccountRequestModel extends WithDrawRequestModel {

        /**
         * A fixed serial version keeps serialized instances of this model compatible with the
         * class.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Null until setIdNumber is called; submitAccount always sets it to the trimmed, non-empty
         * ID number.
         */
        private String idNumber;

        PayAccountRequestModel(String url, String method) {
            super(url, method);
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }
    }
}
