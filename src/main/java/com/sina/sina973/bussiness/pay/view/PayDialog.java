/*
 * A bottom-sheet payment dialog. It fills the game name, icon and price from the first pay item's
 * order, and lists the payment channels in a PayItemAdapter with the first channel preselected.
 * Its confirm and cancel buttons go to listeners that read its package-private fields. Paying with
 * the wallet takes two steps: the confirm listener starts a task with wallet use off and leaves
 * the dialog open. Then verifiedGesture, fed by EventBus, rebuilds the task with wallet use on,
 * runs it and closes the dialog. Registering in onCreate and unregistering in onDetachedFromWindow
 * must stay paired.
 */
package com.sina.sina973.bussiness.pay.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.event.gesture.GestureVerifyEvent;
import app.pay.dispatch.PayLauncher;
import app.pay.dispatch.wallet.WalletPayChannel;
import app.ui.popup.PopupLocator;

import com.maozhua.paylib.PayOrder;
import com.maozhua.paylib.PayTask;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.R;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserInfoChangedListener;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDialog extends Dialog implements UserAddedListener, UserListener, UserInfoChangedListener {
    private RecyclerView itemList;
    private TextView totalPriceLabel;
    private TextView surchargeButton;
    private TextView priceLabel;
    private TextView gameName;
    private ColorSimpleDraweeView gameIcon;
    private TextView payButton;
    private View closeButton;
    /**
     * The fields from here to paymentTask are shared with PayConfirmClickListener. It reads the
     * adapter and sets selectedPayment and paymentTask before verifiedGesture uses them.
     */
    Activity activity;
    PayItemAdapter payItemAdapter;
    /**
     * A single wallet channel object serves both pay steps; only its useWallet flag differs
     * between them.
     */
    WalletPayChannel verifyCallback = new WalletPayChannel();
    PayOrder selectedPayment;
    PayTask paymentTask;
    private boolean paid = false;
    private List<PayItem> payItems = new ArrayList<>();
    private MaoZhuaGameDetailModel gameDetail;

    /**
     * payItems may be null or empty; in that case onCreate skips the price and the game header.
     */
    public PayDialog(@NonNull Activity activity, List<PayItem> payItems) {
        super(activity, R.style.BottomDialog);
        this.activity = activity;
        this.payItems = payItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_container);
        this.itemList = (RecyclerView) findViewById(R.id.pay_payment_item_list);
        this.totalPriceLabel = (TextView) findViewById(R.id.pay_total_price);
        this.surchargeButton = (TextView) findViewById(R.id.pay_surcharge_button);
        this.priceLabel = (TextView) findViewById(R.id.pay_price_label);
        this.gameName = (TextView) findViewById(R.id.pay_game_name);
        this.gameIcon = (ColorSimpleDraweeView) findViewById(R.id.pay_game_icon);
        this.payButton = (TextView) findViewById(R.id.pay_confirm_button);
        this.payButton.setOnClickListener(new PayConfirmClickListener(this));
        this.closeButton = findViewById(R.id.pay_cancel_button);
        this.closeButton.setOnClickListener(new PayDialogDismissListener(this));
        // Only the first item's order supplies the header and the price. bindPrice then writes
        // that price into every item's order.
        if (this.payItems != null && this.payItems.size() > 0) {
            PayOrder payInfo = this.payItems.get(0).getPayInfo();
            bindPrice(payInfo, this.payItems);
            if (payInfo.getGameName() != null) {
                this.gameName.setText(payInfo.getGameName());
            }
            if (payInfo.getGameIcon() != null) {
                this.gameIcon.setImageURI(Uri.parse(payInfo.getGameIcon()));
            }
        }
        // This runs after the header is filled, so a non-null gameDetail overwrites the name and
        // icon set above.
        setupPayItems();
        // Without this registration verifiedGesture never runs and a wallet payment never reaches
        // its second step.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(). Clearing the decor padding lets the sheet span the full
        // width.
        WindowManager.LayoutParams lps = getWindow().getAttributes();
        lps.gravity = Gravity.BOTTOM;
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lps);
        getWindow().setWindowAnimations(R.style.Animation_RtoL_Fade);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void verifiedGesture(GestureVerifyEvent gestureVerify) {
        // Runs on the main thread, and a failed check leaves the dialog open with nothing paid. It
        // reuses selectedPayment from the confirm click, so the confirm listener must have run
        // first.
        if (gestureVerify.isVerified() && this.verifyCallback != null) {
            this.verifyCallback.setUseWallet(true);
            this.paymentTask = PayLauncher.createPayTask(this.selectedPayment, this.activity, this.verifyCallback);
            // Unlike the first step, the task is executed directly here instead of being passed to
            // PayLauncher.startPayment.
            this.paymentTask.execute();
            dismiss();
        }
    }

    @Override
    public void onUserAdded(String userId, PlatformType platformType, UserItem item) {

    }

    @Override
    public void onUserRemoved(UserItem userItem) {

    }

    @Override
    public void onUserInfoChanged(String userId) {

    }

    /**
     * Picks the price to show from the order's price type. It then writes that price, in
     * hundredths, into every order as the final price.
     */
    private void bindPrice(PayOrder payInfo, List<PayItem> payItems) {
        long price = 0;
        switch (payInfo.getPriceType()) {
            // Type 0 and any unknown type show the plain price with no label or surcharge button.
            // Types 1 and 2 show the group price labelled 拼单价. Type 3 shows the surcharge price
            // labelled 补差价 plus a button.
            case 0:
                this.priceLabel.setVisibility(View.GONE);
                this.surchargeButton.setVisibility(View.GONE);
                price = payInfo.getPrice();
                break;
            case 1:
                this.priceLabel.setVisibility(View.VISIBLE);
                this.surchargeButton.setVisibility(View.GONE);
                price = payInfo.getGroupPrice();
                this.priceLabel.setText("拼单价");
                break;
            case 2:
                this.priceLabel.setVisibility(View.VISIBLE);
                this.surchargeButton.setVisibility(View.GONE);
                price = payInfo.getGroupPrice();
                this.priceLabel.setText("拼单价");
                break;
            case 3:
                this.priceLabel.setVisibility(View.VISIBLE);
                this.surchargeButton.setVisibility(View.VISIBLE);
                price = payInfo.getSurchargePrice();
                this.priceLabel.setText("补差价");
                // Each tap inflates a new 150 by 60 dp popup that does not take focus. It has a
                // transparent background, closes on an outside touch, and drops below the button
                // at the offset PopupLocator computes.
                this.surchargeButton.setOnClickListener(v -> {
                    View root = LayoutInflater.from(this.activity).inflate(R.layout.trade_trust_surcharge_popup, null);
                    AppCompatTextView titleLabel = (AppCompatTextView) root.findViewById(R.id.trade_trust_surcharge_popup_title);
                    PopupWindow pw = new PopupWindow(root, UiUtils.dp2px(this.activity, 150.0f), UiUtils.dp2px(this.activity, 60.0f), false);
                    pw.setOutsideTouchable(true);
                    pw.setBackgroundDrawable(new ColorDrawable(0));
                    int[] offset = new PopupLocator(288).calculateOffset(this.surchargeButton, pw);
                    pw.showAsDropDown(this.surchargeButton, offset[0], offset[1]);
                });
                break;
            default:
                this.priceLabel.setVisibility(View.GONE);
                this.surchargeButton.setVisibility(View.GONE);
                price = payInfo.getPrice();
                break;
        }

        // The price is stored in hundredths, so 1990 becomes "19.90元" on the total label and
        // "确认支付￥19.90" on the button.
        String label = String.format("%.2f元", price / 100.0f);
        String text = String.format("%.2f", price / 100.0f);
        this.payButton.setText(String.format("确认支付￥%s", text));
        this.totalPriceLabel.setText(label);
        // Every channel gets the price derived from the first item, so all channels carry the same
        // final price.
        for (PayItem item : payItems) {
            item.getPayInfo().setFinalPrice(price);
        }
    }

    private void setupPayItems() {
        // Index 0 starts checked, so confirm works without a tap unless the user unchecks that
        // row.
        this.payItemAdapter = new PayItemAdapter(R.layout.pay_item);
        this.payItemAdapter.setItemsWithSelection(this.payItems, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.itemList.setLayoutManager(layoutManager);
        this.itemList.setAdapter(this.payItemAdapter);
        // When gameDetail is non-null, it overrides the name and icon from the first order,
        // falling back to a placeholder name and the default_game_icon resource.
        if (this.gameDetail != null) {
            String pn = AppContextHolder.getInstance().getContext().getPackageName();
            String path = "res://" + pn + "/" + R.drawable.default_game_icon;
            if (!TextUtils.isEmpty(this.gameDetail.getAbstitle())) {
                this.gameName.setText(this.gameDetail.getAbstitle());
            } else {
                this.gameName.setText("游戏名称");
            }
            if (!TextUtils.isEmpty(this.gameDetail.getAbsImage())) {
                this.gameIcon.displayImage(this.gameDetail.getAbsImage(), this.gameIcon, false);
            } else {
                this.gameIcon.displayImage(path, this.gameIcon, false);
            }
        }
    }
}
