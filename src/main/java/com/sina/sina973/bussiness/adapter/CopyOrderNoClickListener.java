/*
 * Copies a purchase order's number to the system clipboard and shows a short toast confirming the
 * copy.
 */
package com.sina.sina973.bussiness.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.sina.sina973.returnmodel.MaoZhuaPurchaseGameDetailModel;

class CopyOrderNoClickListener implements View.OnClickListener {

  private final PurchaseGameListAdapter adapter;
  private final MaoZhuaPurchaseGameDetailModel model;

  CopyOrderNoClickListener(PurchaseGameListAdapter adapter, MaoZhuaPurchaseGameDetailModel model) {
    this.adapter = adapter;
    this.model = model;
  }

  @Override
  public void onClick(View v) {
    // Reads the adapter's activity without a null check, so setActivity must have been called on
    // the adapter before this click.
    ClipboardManager clipboard =
        (ClipboardManager) adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setText(model.getOrderNo());
    Toast.makeText(adapter.activity, "复制成功！", Toast.LENGTH_SHORT).show();
  }

}
