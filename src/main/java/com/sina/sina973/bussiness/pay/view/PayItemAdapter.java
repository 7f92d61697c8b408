/*
 * Lists the payment channels with a single-choice check box on each row. checkedStates runs
 * parallel to items by index: setItemsWithSelection rebuilds it, PayItemClickListener flips
 * entries and rebinds, and getCheckedPosition reads it for the confirm button. Rows with a
 * description also compare the order's amount against the user's cash balance. A row that cannot
 * be paid shows a notice and gets a click handler that only shows a toast.
 */
package com.sina.sina973.bussiness.pay.view;

import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.R;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

public class PayItemAdapter extends BaseQuickAdapter<PayItem, BaseViewHolder> {
    private List<PayItem> items = new ArrayList<>();
    /**
     * One flag per item. convert and the click listener index it by adapter position, so it must
     * be at least as long as items.
     */
    List<Boolean> checkedStates = new ArrayList<>();

    public PayItemAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public List<PayItem> getItems() {
        return this.items;
    }

    /**
     * Returns the first checked index, or -1 when nothing is checked or the list is empty.
     */
    public int getCheckedPosition() {
        for (int i = 0; i < this.checkedStates.size(); i++) {
            if (this.checkedStates.get(i).booleanValue()) {
                return i;
            }
        }
        return -1;
    }

    public void setItemsWithSelection(List<PayItem> items, int selectIndex) {
        this.items = items;
        // A null or empty list keeps the old flags. A selectIndex outside 0..size-1 leaves every
        // row unchecked, so getCheckedPosition then returns -1.
        if (items != null && items.size() > 0) {
            this.checkedStates.clear();
            for (int i = 0; i < items.size(); i++) {
                if (selectIndex == i) {
                    this.checkedStates.add(Boolean.valueOf(true));
                } else {
                    this.checkedStates.add(Boolean.valueOf(false));
                }
            }
        }
        setNewData(items);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final PayItem payItem) {
        SimpleDraweeView payChannelIcon = baseViewHolder.getView(R.id.pay_item_icon);
        TextView payChannelName = baseViewHolder.getView(R.id.pay_channel_name);
        View itemRootView = baseViewHolder.getView(R.id.pay_item);
        View priceLayout = baseViewHolder.getView(R.id.pay_item_layout);
        TextView priceLabel = baseViewHolder.getView(R.id.pay_item_price);
        TextView balanceLabel = baseViewHolder.getView(R.id.pay_item_balance);
        CheckBox checkBox = baseViewHolder.getView(R.id.pay_item_selected);
        payChannelName.setText(payItem.getName());
        checkBox.setClickable(false);
        int index = baseViewHolder.getAdapterPosition();
        // Set before the balance check, which may replace it on a row that cannot be paid.
        itemRootView.setOnClickListener(new PayItemClickListener(this, index));
        if (this.checkedStates.get(index).booleanValue()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        if (payItem.getDescription() != null) {
            priceLayout.setVisibility(View.VISIBLE);
            // Amounts are in hundredths, so an amount of 1990 is affordable with a cash string of
            // "19.90" or more.
            if (isAffordable(payItem.getPayInfo().getPayAmount())) {
                balanceLabel.setVisibility(View.VISIBLE);
                priceLabel.setText("" + payItem.getDescription());
            } else {
                balanceLabel.setVisibility(View.GONE);
                priceLabel.setText("可用余额不足");
                itemRootView.setOnClickListener(new PayInsufficientBalanceListener(this));
            }
        } else {
            priceLayout.setVisibility(View.GONE);
        }
        String pn = AppContextHolder.getInstance().getContext().getPackageName();
        String path = "res://" + pn + "/";
        payChannelIcon.setImageURI(Uri.parse(path + payItem.getPrice()));
    }

    private boolean isAffordable(long price) {
        // The balance arrives as a string and is parsed as a float; a non-numeric string makes
        // parseFloat throw.
        String cashStr = UserManager.getInstance().getCurrentCash().getValue();
        return Float.parseFloat(cashStr) >= ((float) price) / 100.0f;
    }
}
