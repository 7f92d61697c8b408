package com.sina.sina973.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.UserRedeemCode;

/**
 * The action text of a redeem code row: a shown code (status 1) is copied to the clipboard,
 * any other opens the share panel, through which the code is viewed.
 */
class ItemChildClickListener2 implements BaseQuickAdapter.OnItemChildClickListener {
    final MyRedeemCodeListFragment fragment;

    ItemChildClickListener2(MyRedeemCodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserRedeemCode model = (UserRedeemCode) adapter.getItem(position);
        if (model == null || fragment.getActivity() == null) {
            return;
        }
        if (model.getStatus() == 1) {
            if (TextUtils.isEmpty(model.getCode())) {
                return;
            }
            ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("code", model.getCode()));
            ToastHelper toast = new ToastHelper(fragment.getActivity());
            toast.setText3("复制成功");
            toast.show();
        } else {
            fragment.showShareLayout(model);
        }
    }
}
