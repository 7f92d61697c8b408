/*
 * Shows the confirmation page after a withdrawal request, filled from the starting Intent.
 * onCreate reads the account, amount and time extras and converts the amount, and onCreateView
 * builds the title bar and text views. The title bar's left button, the finish button and the back
 * key all close the activity with a slide-out animation.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.utils.ViewHelper2;

import java.text.DecimalFormat;

public class WithdrawSuccessFragment extends BaseFragment2 implements View.OnClickListener {

    private String payAccount;
    private String withdrawValue;
    private String timestamp;
    private String resultText;

    private TextView payAccountView;
    private TextView amountView;
    private TextView timeView;
    private TextView finishButton;

    private View titleBar;

    private void initTitleBar(View mView) {
        titleBar = mView.findViewById(R.id.title_bar);
        ViewHelper2.setTitleText(titleBar, "申请提现成功");
        ViewHelper2.setIconResource(titleBar, R.drawable.ic_red_packet_detail);
        ViewHelper2.setIconClickListener(titleBar, this);
        mView.findViewById(R.id.btn_left).setOnClickListener(this);
    }

    private void initViews(View mView) {
        initTitleBar(mView);
        payAccountView = (TextView) mView.findViewById(R.id.tv_payment_account);
        amountView = (TextView) mView.findViewById(R.id.tv_payment_amount);
        timeView = (TextView) mView.findViewById(R.id.tv_commit_time);
        finishButton = (TextView) mView.findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);
        fillTextViews();
    }

    /**
     * Treats value as a count of hundredths and prints two decimals, so "1234" gives "12.34" and
     * "5" gives "0.05"; non-numeric input is returned unchanged.
     */
    private String formatAmount(String value){
        String result = value;

        if (isNumeric(value)){
            Float amount = Float.valueOf(value);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            result = decimalFormat.format(amount/100F);
        }

        return result;
    }

    /**
     * Accepts anything Float.valueOf parses, including forms such as "1e3" or "NaN"; a null value
     * makes valueOf throw, so it returns false.
     */
    private boolean isNumeric(String value){
        try{
            Float.valueOf(value);
        } catch (Exception ignored){
            return false;
        }
        return true;
    }

    private void finishWithAnimation() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_vertical);
    }

    private void readIntentExtras() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            payAccount = intent.getStringExtra("payAccount");
            withdrawValue = intent.getStringExtra("withDrawValue");
            timestamp = intent.getStringExtra("timestamp");
            resultText = intent.getStringExtra("result");
            // An empty, missing or non-numeric amount shows as "0.00". If the Intent itself is
            // null, all fields stay null and fillTextViews leaves the views as laid out.
            if (!TextUtils.isEmpty(withdrawValue) && isNumeric(withdrawValue)) {
                withdrawValue = formatAmount(withdrawValue);
            } else {
                withdrawValue = "0.00";
            }
        }
    }

    private void fillTextViews() {
        // Empty fields are skipped, which keeps the layout's default text in that view.
        if (!TextUtils.isEmpty(payAccount)) {
            payAccountView.setText(payAccount);
        }

        if (!TextUtils.isEmpty(withdrawValue)) {
            amountView.setText(withdrawValue);
        }

        if (!TextUtils.isEmpty(timestamp)) {
            timeView.setText(timestamp);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finishWithAnimation();
        } else if (id == R.id.btn_finish) {
            finishWithAnimation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When shouldCreateView is false, the existing mView is returned without inflating it or
        // filling the views again.
        if (!shouldCreateView()) {
            return mView;
        }

        this.mView = inflater.inflate(R.layout.fragment_withdraw_success, container, false);
        initViews(mView);

        return mView;
    }

    /**
     * Returns true for every key, reporting it as handled; only the back key also closes the page.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnimation();
        }
        return true;
    }
}
