/*
 * Screen for applying for a cash withdrawal. onCreate reads the pay account, real name, ID number
 * and available money from UserManager and starts a request for the selectable withdrawal values;
 * when any of the three account fields is empty it also sends the user to account settings.
 * WithdrawValueCallback receives the values, and WithdrawValueAdapter shows them in a three-column
 * grid, greying out amounts above the available money. The submit click stops while payValue is
 * empty and otherwise asks the actual-cash endpoint through WithdrawCallback. submitRequest sends
 * the withdrawal itself, and onRequestFinished opens the result screen on success.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.framework.app.api.task.NetworkTask;

import com.android.overlay.RunningEnvironment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.WithDrawAccountSettingsActivity;
import com.sina.sina973.activity.WithDrawResultActivity;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.ActionSheetDialog;

import core.framework.app.module.withdraw.WithdrawDialog;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.shadowlayout.ShadowLayoutNew;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.WithDrawDesRequestModel;
import com.sina.sina973.requestmodel.WithDrawRequestModel;
import com.sina.sina973.requestmodel.WithDrawResultModel;
import com.sina.sina973.requestmodel.WithdrawValueRequestModel;
import com.sina.sina973.returnmodel.WithdrawDesReturnModel;
import com.sina.sina973.returnmodel.WithdrawValue;
import com.sina.sina973.returnmodel.WithdrawValueReturnModel;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.MoneyUtils;
import com.sina.sina973.utils.ViewHelper2;
import com.sina.sina973.utils.UiUtils;

import java.util.List;

/**
 * 提现申请
 */
public class WithdrawFragment extends BaseFragment2 implements View.OnClickListener, TaskCallback {
    NetworkTask networkTask;
    private View titleBar;
    private TextView withdrawButton;

    private TextView payAccountText;
    private TextView payRealNameText;

    private TextView ruleText;
    private TextView availableMoneyText;//可提现金额

    /**
     * Pay account fields copied from UserManager by loadUserInfo, and copied again after the
     * settings screen returns OK.
     */
    private String payAccount;
    private String payRealName;
    private String idNumber;

    private String minWithdraw;
    private String availableMoney;
    /**
     * Withdrawal amount sent by both the actual-cash and the submit request and handed to the
     * result screen; the submit click stops with a toast while it is null or empty.
     */
    String payValue;
    /**
     * Parsed form of availableMoney. It stays 0 when the string is empty, is reset to 0 when
     * parsing fails, and the adapter compares amounts against it.
     */
    private float availableMoneyValue;
    private View accountSettingView;
    /**
     * Description row for the checked value, filled by updateSelectedValue: amountText takes the
     * description, and descriptionAmountText takes the formatted amount.
     */
    TextView amountText;
    TextView descriptionAmountText;
    View descriptionLayout;

    protected LoadingStateView loadingView;
    protected ViewGroup container;
    protected LoadingDialog progressDialog;
    RecyclerView valueList;
    List<WithdrawValue> withdrawValues;

    WithdrawValueAdapter valueAdapter;
    WithdrawDialog withdrawDialog;

    /**
     * Only ever set to true, by checkPayAccount, once all three account fields are non-empty.
     */
    private boolean hasPayAccount = false;


    /**
     * Fetches the selectable withdrawal values from the moneyConfig path, signed with the current
     * guid, gtoken and deadline. It always loads from the network without reading or writing the
     * cache, and WithdrawValueCallback gets the answer.
     */
    private void requestWithdrawValues() {
        final String isoHost = ApiConstants.maozhuarV3ApiUrl;
        final String isoRequestPath = "app/setting/moneyConfig";

        WithdrawValueRequestModel requestModel = new WithdrawValueRequestModel(isoHost, isoRequestPath);
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());

        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setLoadFromNet(true);
        httpRequestConfig.setReadCache(false);
        httpRequestConfig.setSaveCache(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnModelClass(WithdrawValueReturnModel.class);
        RequestDispatcher.dispatchRequest(true, 1, requestModel, httpRequestConfig,
                new WithdrawValueCallback(this), null);
    }


    /**
     * Sends the withdrawal itself with the account, real name and payValue. This fragment is the
     * callback, so the answer lands in onRequestFinished. Unlike the other two requests, it sets a
     * timeout of ApiConstants.connectTimeoutSeconds.
     */
    final void submitRequest() {
        String isoHost = ApiConstants.maozhuarV3ApiUrl;
        String isoRequestPath = ApiConstants.submitMoneyRequestPath;

        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setLoadFromNet(true);
        httpRequestConfig.setReadCache(false);
        httpRequestConfig.setSaveCache(false);
        httpRequestConfig.setTimeout(ApiConstants.connectTimeoutSeconds);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnModelClass(WithDrawResultModel.class);

        WithDrawRequestModel requestModel = new WithDrawRequestModel(isoHost, isoRequestPath);
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setPayAccount(payAccount);
        requestModel.setPayRealName(payRealName);
        requestModel.setPayValue(payValue);
        RequestDispatcher.dispatchRequest(true, requestModel, httpRequestConfig, this, null);

    }

    /**
     * First step of the submit click: it shows the loading dialog and then asks the
     * getUserActualCash path with the same account and payValue. WithdrawCallback handles the
     * answer, and the dialog stays up until dismissProgressDialog is called.
     */
    private void requestActualCash() {

        showProgressDialog();

        String isoHost = ApiConstants.maozhuarV3ApiUrl;
        String isoPath = "app/cash/getUserActualCash";

        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setLoadFromNet(true);
        httpRequestConfig.setReadCache(false);
        httpRequestConfig.setSaveCache(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnModelClass(WithdrawDesReturnModel.class);


        WithDrawDesRequestModel requestModel = new WithDrawDesRequestModel(isoHost, isoPath);
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setPayAccount(payAccount);
        requestModel.setPayRealName(payRealName);
        requestModel.setPayValue(payValue);
        RequestDispatcher.dispatchRequest(true, requestModel, httpRequestConfig, new WithdrawCallback(this), null);
    }


    /**
     * Finishes the host activity and plays the slide-out-to-right animation;
     * overridePendingTransition must follow finish for the animation to apply to this exit.
     */
    private void finishWithAnimation() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.silent, R.anim.slide_out_to_right);
    }

    /**
     * Copies the account fields and available money from UserManager and the minimum from
     * ConfigurationManager. For example, "12.50" parses to 12.5, "abc" throws, is logged and gives
     * 0, and an empty string leaves availableMoneyValue as it was.
     */
    private void loadUserInfo() {
        payAccount = UserManager.getInstance().getCurrentPayAccount();
        payRealName = UserManager.getInstance().getCurrentPayRealName();
        idNumber = UserManager.getInstance().getCurrentIDNumber();
        availableMoney = UserManager.getInstance().getCurrentAvailableWithdrawMoney().getValue();
        minWithdraw = ConfigurationManager.getInstance().getMinWithdraw().getValue();
        if (!TextUtils.isEmpty(availableMoney)) {
            try {
                availableMoneyValue = Float.parseFloat(availableMoney);
            } catch (Exception ex) {
                ex.printStackTrace();
                availableMoneyValue = 0.0f;
            }
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so both the success path
     * and the failure path can call it.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissLoading();
        }
    }

    /**
     * The LoadingDialog is created on first use and reused after that, so repeated submits show
     * the same dialog.
     */
    private void showProgressDialog() {
        if(progressDialog == null)
            progressDialog = new LoadingDialog(getActivity());
        progressDialog.show();
    }

    /**
     * loadUserInfo must run first: it fills the account fields that checkPayAccount in onCreate
     * reads, and the availableMoneyValue the adapter compares against once the values arrive.
     */
    private void initData() {
        loadUserInfo();
        requestWithdrawValues();
    }

    /**
     * Shows the description row for the checked value, or hides it when nothing is checked or the
     * checked value has no description; before the adapter exists it returns without touching the
     * views.
     */
    final void updateSelectedValue() {
        if(valueAdapter == null)
            return;
        WithdrawValue withdrawValue = valueAdapter.getCheckedValue();
        if(withdrawValue == null || TextUtils.isEmpty(withdrawValue.getDescription())) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            // The formatted amount with the 元 suffix goes into descriptionAmountText, and the
            // description text goes into amountText.
            descriptionAmountText.setText(MoneyUtils.formatAmount(withdrawValue.getAmount()) + "元");
            amountText.setText(withdrawValue.getDescription());
            descriptionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hasPayAccount becomes true only when account, real name and ID number are all non-empty.
     * Otherwise the account settings activity starts for result under code 10009, which
     * onActivityResult handles.
     */
    private void checkPayAccount() {
        if (!TextUtils.isEmpty(payAccount) && !TextUtils.isEmpty(payRealName) && !TextUtils.isEmpty(idNumber)) {
            hasPayAccount = true;
        }
        if(!hasPayAccount) {
            Intent intent = new Intent(getActivity(), WithDrawAccountSettingsActivity.class);
            getActivity().startActivityForResult(intent, 10009);
        }
    }

    private void refreshPayAccount() {
        loadUserInfo();
        if (!TextUtils.isEmpty(payAccount)) {
            payAccountText.setText(payAccount);
        }
        if (!TextUtils.isEmpty(payRealName)) {
            payRealNameText.setText(payRealName);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only code 10009, the account settings screen, is handled. Cancel finishes this screen
        // unless the result Intent reports isPayAccountSet as true; OK reloads the user info and
        // refills the two account labels.
        switch (requestCode) {
            case 10009:
                if (resultCode == Activity.RESULT_CANCELED) {
                    if( !data.getBooleanExtra("isPayAccountSet", false)) {
                        getActivity().finish();
                    }
                } else if(resultCode == Activity.RESULT_OK) {
                    refreshPayAccount();
                }
                break;
        }
    }

    /**
     * Routes clicks by view id: the back icon, the submit button and the account settings entry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_title_left_icon:
                finishWithAnimation();
                break;

            case R.id.submit://提现
                // Without a chosen amount nothing is requested; the toast uses the application
                // context.
                if(TextUtils.isEmpty(payValue)) {
                    ToastHelper ht = new ToastHelper(RunningEnvironment.getInstance().getApplicationContext());
                    ht.setText3("请选择提现金额");
                    ht.show();
                    return;
                }
                requestActualCash();
                break;

            case R.id.setting://账号设置
                // Cancelable action sheet with the settings and help entries; WithDrawMenuListener
                // handles the choice.
                ActionSheetDialog.Builder builder = ActionSheetDialog.createBuilder(getActivity(), getChildFragmentManager());
                builder.setTitle(getString(R.string.sina_withdraw_apply));
                builder.setItems(getString(R.string.sina_withdraw_account_settings), getString(R.string.sina_withdraw_account_help));
                builder.setCancelable(true);
                builder.setListener(new WithDrawMenuListener(this));
                builder.show();

                break;
        }

    }

    /**
     * Runs before the view exists: initData loads the account fields and starts the values
     * request, and then checkPayAccount may start the settings screen at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        checkPayAccount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When shouldCreateView returns false, the existing mView is returned instead of inflating
        // the layout again.
        if(!shouldCreateView()){
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_withdraw_new, container, false);
        initViewReferences(mView);
        return mView;
    }

    /**
     * Sets the title text, adds the right-side view and the back icon; the back icon gets this
     * fragment as its listener both through ViewHelper2 and directly by id.
     */
    private void initViews(View view) {
        titleBar = view.findViewById(R.id.withdraw_title_bar);
        ViewHelper2.setTitleText(titleBar, "提现申请");
        ViewHelper2.addContentView(getActivity(), titleBar, R.layout.title_bar_right_text_view);
        ViewHelper2.setIconResource(titleBar, R.drawable.title_back);
        ViewHelper2.setIconClickListener(titleBar, this);
        view.findViewById(R.id.public_title_left_icon).setOnClickListener(this);

        accountSettingView = view.findViewById(R.id.setting);
        accountSettingView.setOnClickListener(this);
    }

    private void initViewReferences(View view) {
        initViews(view);
        payAccountText = (TextView) view.findViewById(R.id.pay_account);
        payRealNameText = (TextView) view.findViewById(R.id.pay_real_name);
        ruleText = (TextView) view.findViewById(R.id.rule);
        availableMoneyText = (TextView) view.findViewById(R.id.withdraw_amount_total);
        amountText = (TextView) view.findViewById(R.id.amount_text);
        descriptionAmountText = (TextView) view.findViewById(R.id.description_amount);
        descriptionLayout = view.findViewById(R.id.description_layout);

        withdrawButton = (TextView) view.findViewById(R.id.submit);
        withdrawButton.setClickable(false);

        // The account labels are filled only when the values are non-empty, so the layout's
        // default text stays otherwise.
        if (!TextUtils.isEmpty(payAccount)) {
            payAccountText.setText(payAccount);
        }
        if (!TextUtils.isEmpty(payRealName)) {
            payRealNameText.setText(payRealName);
        }
        // The header shows the raw available-money string from loadUserInfo, as it is.
        availableMoneyText.setText(availableMoney);
        withdrawButton.setOnClickListener(this);

        ruleText.setOnClickListener(this);
        valueList = (RecyclerView) view.findViewById(R.id.withdraw_value_list);

        // Value grid with three items per row; no adapter is set on it here.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        valueList.setLayoutManager(gridLayoutManager);
        initLoadingView(view);
    }

    /**
     * Attaches a LoadingStateView to the container view with this fragment as its click listener
     * and starts it in state 0.
     */
    private void initLoadingView(View view) {
        container = (ViewGroup) view.findViewById(R.id.container);
        loadingView = new LoadingStateView(getActivity());
        loadingView.attachTo(container, this);
        loadingView.setState(0);
    }

    /**
     * Callback for submitRequest. Success needs a "200" result, compared ignoring case, and a
     * non-null return model: the dialog closes, any server message is toasted, the account info is
     * refreshed for SyncReason.DONATE_INFO, and the result activity opens with the timestamp,
     * account, value and message before this activity finishes. A 200 with a null model, or any
     * other result, toasts the server message or a fixed retry text instead.
     */
    @Override
    public void onRequestFinished(TaskModel taskModel) {

        if(String.valueOf(200).equalsIgnoreCase(taskModel.getResult()) &&
                taskModel.getReturnModel() != null) {
            WithDrawResultModel model = (WithDrawResultModel) taskModel.getReturnModel();
            dismissProgressDialog();

            String message = taskModel.getMessage();

            if (!TextUtils.isEmpty(message)) {
                ToastHelper ht = new ToastHelper(getActivity());
                ht.setText3(message);
                ht.show();
            }

            String timestamp = model.getTimestamp();

            Intent intent = new Intent(getActivity(), WithDrawResultActivity.class);
            intent.putExtra("timestamp",timestamp);
            intent.putExtra("payAccount",payAccount);
            intent.putExtra("withDrawValue",payValue);
            intent.putExtra("result",message);
            AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.DONATE_INFO);

            getActivity().startActivity(intent);
            getActivity().finish();
        }else {
            dismissProgressDialog();
            String message = taskModel.getMessage();
            if (!TextUtils.isEmpty(message)) {
                ToastHelper ht = new ToastHelper(RunningEnvironment.getInstance().getApplicationContext());
                ht.setText3(message);
                ht.show();
            } else {
                ToastHelper ht = new ToastHelper(RunningEnvironment.getInstance().getApplicationContext());
                ht.setText3("提现申请失败，请稍后再试！");
                ht.show();
            }
        }
    }

    /**
     * Back finishes the activity with the slide-out animation; the method returns true for any key
     * code.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnimation();
        }
        return true;
    }

    /**
     * Grid adapter for the withdrawal values. checkedStates maps each adapter position to its
     * checked flag, and the constructor stores false for every item; a null list leaves it empty.
     */
    class WithdrawValueAdapter extends BaseQuickAdapter<WithdrawValue,BaseViewHolder>{
        final WithdrawFragment fragment = WithdrawFragment.this;
        SparseArray<Boolean> checkedStates = new SparseArray<Boolean>();

        public WithdrawValueAdapter(int layoutResId, @Nullable List<WithdrawValue> data) {
            super(layoutResId, data);
            if(data == null) {
                return;
            }
            for (int i = 0, len = data.size();i < len;i++) {
                checkedStates.put(i, false);
            }

        }

        @Override
        protected void convert(BaseViewHolder helper, WithdrawValue item) {
            TextView amount = (TextView) helper.getView(R.id.amount);
            ShadowLayoutNew shadowLayoutNew = (ShadowLayoutNew) helper.getView(R.id.item_layout);
            int[] sizes = UiUtils.calcItemSize(WithdrawFragment.this.getContext(), 1, 1, 3, 15, 15, 15);
            shadowLayoutNew.getLayoutParams().width = sizes[0];
            amount.setText(MoneyUtils.formatAmount(item.getAmount()));
            bindItemState(helper, item);
        }

        /**
         * Sets a new WithdrawSelectListener on every bind, then styles the item by the flag stored
         * for the holder's adapter position. A checked item gets the checker dot, a visible shadow
         * and white text. An unchecked item gets the empty box and a shadow color whose alpha is
         * zero, so no shadow shows.
         */
        private void bindItemState(BaseViewHolder helper, WithdrawValue item) {
            TextView amount = (TextView) helper.getView(R.id.amount);
            TextView unit = (TextView) helper.getView(R.id.unit);
            ShadowLayoutNew shadowLayoutNew = (ShadowLayoutNew) helper.getView(R.id.item_layout);
            View checkMark = helper.getView(R.id.check_mark);
            helper.getConvertView().setOnClickListener(new WithdrawSelectListener(this,helper,item));
            // The flag is read by adapter position, so checkedStates needs an entry for every
            // position shown.
            if(checkedStates.get(helper.getAdapterPosition())) {
                checkMark.setBackgroundResource(R.drawable.checker_dot);
                shadowLayoutNew.setShadowColor(Color.parseColor("#4dff5541"));
                amount.setTextColor(Color.parseColor("#ffffff"));
                unit.setTextColor(Color.parseColor("#ffffff"));

            } else {
                checkMark.setBackgroundResource(R.drawable.checkerbox_nor);
                shadowLayoutNew.setShadowColor(Color.parseColor("#00ff5541"));
                // Example: an amount of 1000 divides to 10.0; with availableMoneyValue at 12.5 the
                // item shows dark grey and stays clickable, but with 8.0 it is greyed out.
                if(item.getAmount() / 100f <= availableMoneyValue) {
                    amount.setTextColor(Color.parseColor("#444444"));
                    unit.setTextColor(Color.parseColor("#444444"));

                } else {
                    // This must come after setOnClickListener above, which makes the view
                    // clickable again; every rebind re-enables it the same way before this check
                    // runs.
                    helper.getConvertView().setClickable(false);
                    amount.setTextColor(Color.parseColor("#cccccc"));
                    unit.setTextColor(Color.parseColor("#cccccc"));
                }
            }
        }

        /**
         * Returns the data item at the first position whose flag is true, or null when none is.
         * Positions index mData directly, so the flags must line up with the current data.
         */
        public WithdrawValue getCheckedValue() {
            if(checkedStates != null) {
                for (int i = 0; i < checkedStates.size() ;i++) {
                    if(checkedStates.get(i)) {
                        return mData.get(i);
                    }
                }
            }
            return null;
        }

    }


}
