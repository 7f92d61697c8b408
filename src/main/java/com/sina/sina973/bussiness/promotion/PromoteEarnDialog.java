/*
 * Centred dialog that shows two estimated earnings computed from a game model and forwards its
 * close, confirm and cancel clicks to an EarnDialogListener. Amounts are held in hundredths and
 * printed with two decimals. The Android line shows the larger unit price. The iOS line shows
 * double that price plus a third of the red-packet task price.
 */
package com.sina.sina973.bussiness.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

public class PromoteEarnDialog extends Dialog implements View.OnClickListener {

    /**
     * Each listener method receives this dialog, and nothing here dismisses it, so the listener
     * decides whether to close it.
     */
    private EarnDialogListener listener;

    private TextView confirmView;
    private TextView cancelView;
    private TextView androidEarnView;
    private TextView iosEarnView;

    private View closeView;
    private MaoZhuaGameDetailModel model;
    private Activity activity;

    public PromoteEarnDialog(@NonNull Activity context, EarnDialogListener listener, MaoZhuaGameDetailModel model) {
        super(context, R.style.DialogAnim);
        activity = context;
        this.listener = listener;
        this.model = model;
    }

    /**
     * Takes the larger of the two unit prices and divides by 100. For example, Android 150 and iOS
     * 199 give 199, printed as "1.99".
     */
    private String formatMaxPrice(MaoZhuaGameDetailModel model) {
        long androidPrice = model.getPromotUnitPriceAndroid();
        long iosPrice = model.getPromotUnitPriceiOS();
        long maxPrice = androidPrice > iosPrice? androidPrice: iosPrice;
        return String.format("%.2f", maxPrice/100f);
    }

    private String formatRedPacketPrice(MaoZhuaGameDetailModel model) {
        long androidPrice = model.getPromotUnitPriceAndroid();
        long iosPrice = model.getPromotUnitPriceiOS();
        long maxPrice = androidPrice > iosPrice? androidPrice: iosPrice;
        if (model != null && model.getRedPacketTask() != null) {
            // The sum is truncated to a whole value. For example, a max of 199 and a red-packet
            // price of 300 give 398 + 100.0 = 498, printed as "4.98"; a red-packet price of 100
            // gives 431.33, truncated to 431, printed as "4.31".
            maxPrice = (long) (maxPrice * 2 + (model.getRedPacketTask().getPrice() / 3.0f));
        }
        return String.format("%.2f", maxPrice/100f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                if (listener != null) {
                    listener.onClose(this);
                }
                break;

            case R.id.confirm:
                if (listener != null) {
                    listener.onConfirm(this);
                }
                break;

            case R.id.cancel:
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;

            default:
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_earn);
        confirmView = (TextView)findViewById(R.id.confirm);
        cancelView = (TextView)findViewById(R.id.cancel);
        androidEarnView = (TextView)findViewById(R.id.android_earn);
        iosEarnView = (TextView)findViewById(R.id.ios_earn);
        closeView = findViewById(R.id.close);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        closeView.setOnClickListener(this);


        // With no model, both earnings views keep whatever text the layout gives them.
        if (model != null) {
            androidEarnView.setText("预计赚￥" + formatMaxPrice(model));
            iosEarnView.setText("预计赚￥" + formatRedPacketPrice(model));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
        super.show();

        // Applied after super.show(): centred, full width with decor padding cleared, and height
        // wrapping the content.
        LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public interface EarnDialogListener {
        void onConfirm(Dialog dialog);
        void onCancel(Dialog dialog);
        void onClose(Dialog dialog);
    }

}
