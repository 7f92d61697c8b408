/*
 * Shows a centred agreement dialog with a check toggle that enables or disables its agree button.
 * Clicks and an EventBus event both end in the caller's AgreementListener. Refuse dismisses the
 * dialog and calls onRefuse. Agree dismisses it, fires an AgreeAgentRequester request and calls
 * onAgree. Posting an AgreePromoterModel to the default bus has the same effect as agree, but only
 * while the dialog is registered, which runs from onCreate to onDetachedFromWindow.
 */
package com.sina.sina973.bussiness.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.activity.JoinInPromoterActivity;
import com.sina.sina973.bussiness.promotion.model.AgreePromoterModel;
import com.sina.sina973.request.process.AgreeAgentRequester;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    /**
     * May be null; every callback site checks for it before calling.
     */
    private AgreementListener listener;

    private TextView messageView;
    private TextView agreeView;
    private ImageView checkIcon;
    /**
     * Tracks the check state: true means the check icon is shown and agree is clickable. It starts
     * true, so the first toggle hides the icon and disables agree.
     */
    private boolean agreed = true;
    private Activity activity;

    public AgreementDialog(@NonNull Activity context, AgreementListener listener) {
        super(context, R.style.DialogAnim);
        activity = context;
        this.listener = listener;
    }

    /**
     * messageView is only looked up in onCreate, so a call before the dialog is first shown
     * changes nothing.
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Called on the main thread for each AgreePromoterModel posted while registered. It dismisses
     * the dialog, then calls onAgree, but sends no agreeAgent request of its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissDialog(AgreePromoterModel model) {
        dismiss();
        if (listener != null) {
            listener.onAgree();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area:
            case R.id.check:
                // Both the row (area) and the icon (check) flip the state, so a tap on either one
                // toggles it.
                if (agreed) {
                    checkIcon.setVisibility(View.INVISIBLE);
                    agreed = false;
                    agreeView.setTextColor(Color.GRAY);
                    // setOnClickListener in onCreate made agree clickable; turning that off stops
                    // the agree case from firing while the box is unchecked.
                    agreeView.setClickable(false);
                } else {
                    agreed = true;
                    agreeView.setTextColor(Color.parseColor("#e95a5a"));
                    checkIcon.setVisibility(View.VISIBLE);
                    agreeView.setClickable(true);
                }
                break;

            case R.id.refuse:
                dismiss();
                if (listener != null) {
                    listener.onRefuse();
                }
                break;

            // Opens JoinInPromoterActivity with extra fromId = 1 and leaves this dialog open.
            case R.id.join_in:
                Intent intent = new Intent(activity, JoinInPromoterActivity.class);
                intent.putExtra("fromId",1);
                activity.startActivity(intent);
                break;

            case R.id.agree:
                // Dismisses, sends the agree request and calls onAgree at once, without waiting
                // for the request's result.
                dismiss();
                AgreeAgentRequester.agreeAgent(null);
                if (listener != null) {
                    listener.onAgree();
                }
                break;

            default:
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_promoter_agreement);
        checkIcon = (ImageView)findViewById(R.id.check);
        checkIcon.setOnClickListener(this);
        findViewById(R.id.refuse).setOnClickListener(this);
        agreeView = (TextView)findViewById(R.id.agree);
        agreeView.setOnClickListener(this);
        findViewById(R.id.join_in).setOnClickListener(this);
        findViewById(R.id.area).setOnClickListener(this);
        // Registered here and unregistered in onDetachedFromWindow, which bounds when
        // dismissDialog can receive events.
        EventBus.getDefault().register(this);
        messageView = (TextView) findViewById(R.id.msg);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void show() {
        super.show();

        // Applied after super.show() has created the content. Clearing the decor padding lets
        // MATCH_PARENT span the full width, centred, with the height wrapping the content.
        LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public interface AgreementListener {
        void onRefuse();
        void onAgree();
    }
}
