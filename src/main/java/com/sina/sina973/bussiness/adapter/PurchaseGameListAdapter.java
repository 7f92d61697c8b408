/*
 * Binds purchase-order rows: order number, time, channel, status, a countdown frame for unpaid
 * orders, a price line, and the game's title and icon. Each bind attaches listeners built with
 * this adapter, which open the game detail, start payment and copy the order number. Those
 * listeners read fragment and activity from this adapter, so both setters need to run before rows
 * are clicked.
 */
package com.sina.sina973.bussiness.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.R;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.fragment.MyPurchaseGameFragment;
import com.sina.sina973.fresco.FrescoImgUtil;
import com.sina.sina973.returnmodel.MaoZhuaPurchaseGameDetailModel;

import java.util.List;

public class PurchaseGameListAdapter extends BaseQuickAdapter<MaoZhuaPurchaseGameDetailModel, BaseViewHolder> {

    public PurchaseGameListAdapter(int layoutResId, @Nullable List<MaoZhuaPurchaseGameDetailModel> data) {
        super(layoutResId, data);

    }


    /**
     * Read by PayOrderClickListener for pay type 2 orders; while it is null, clicking those orders
     * only caches the pending payment.
     */
    MyPurchaseGameFragment fragment;

    /**
     * Read by the pay and copy listeners; the copy listener uses it without a null check.
     */
    Activity activity;

    public void setFragment(MyPurchaseGameFragment fragment) {
        this.fragment = fragment;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MaoZhuaPurchaseGameDetailModel item) {
        if (item == null) {
            return;
        }

        //订单号
        helper.setText(R.id.orderNumView, item.getOrderNo());
        //发起时间
        helper.setText(R.id.createDateTv, item.getCreatTime());
        //支付渠道
        helper.setText(R.id.tvPayChannel, item.getPatChannelText());
        //支付状态
        helper.setText(R.id.tvStatus, item.getOrderStatusText());
        //等待有时间限制的支付控制 层，需要结合订单状态：waitPay
        View payFrame = helper.getView(R.id.frameWaitPay);
        // The frame is set on every bind, so a recycled row does not keep it. A null status would
        // throw here.
        if (item.getOrderStatus().equals("waitPay")) {
            payFrame.setVisibility(View.VISIBLE);
        } else {
            payFrame.setVisibility(View.GONE);
        }

        //过期时间文字
        SpannableString invalidTimeText = buildPayHintText(item.getInvalidTime());
        helper.setText(R.id.tvInvalidTime, invalidTimeText);


        //全款购买，有优惠、拼单优惠金额字段，amount
        if ("original".equals(item.getOrderType())) {
            helper.setText(R.id.tvGamePrice, String.format("￥%s", formatAmount(item.getAmount())));
        } else if ("groupon".equals(item.getOrderType())) {
            helper.setText(R.id.tvGamePrice, String.format("拼单价￥%s", formatAmount(item.getAmount())));
        }

        ColorSimpleDraweeView icon = (ColorSimpleDraweeView) helper.getView(R.id.ivIcon);

        // Title, icon and detail listener are set only when the order has an app, which is what
        // lets OpenGameDetailClickListener call getApp without a check.
        if (item.getApp() != null) {
            helper.setText(R.id.tvGameTitle, item.getApp().getAbstitle());
            if (!TextUtils.isEmpty(item.getApp().getAbsImage())) {
                icon.setImageUrl(item.getApp().getAbsImage(), icon, false);
            } else {
                FrescoImgUtil.setDefaultIcon(icon);
            }
            helper.getView(R.id.gameGroup).setOnClickListener(new OpenGameDetailClickListener(this, item));
        }


        helper.getView(R.id.tvToPay).setOnClickListener(new PayOrderClickListener(this, item));
        helper.getView(R.id.ivCopyMark).setOnClickListener(new CopyOrderNoClickListener(this, item));

    }


    /**
     * 格式化金额
     */
    private String formatAmount(int amount) {
        // The amount is divided by 100 and shown with two decimals: 1999 becomes "19.99" and 500
        // becomes "5.00".
        float amountF = amount / 100f;
        return String.format("%.2f", amountF);
    }

    /**
     * 构造支付有效时间提示文字
     */
    private SpannableString buildPayHintText(String invalidTime) {
        SpannableString spannableString = new SpannableString(String.format("请在%s前完成支付", invalidTime));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_f44b35));
        // The span skips the two-character prefix and the five-character suffix of the template,
        // so only invalidTime is coloured. With "12:30" the text is 12 characters long and the
        // span covers indices 2 to 7.
        spannableString.setSpan(colorSpan, 2, spannableString.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


}
