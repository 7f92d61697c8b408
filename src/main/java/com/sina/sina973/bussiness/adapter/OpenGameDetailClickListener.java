/*
 * Opens GameDetailActivity for the game of a purchase order, passing the game's absId as the
 * "gameId" extra.
 */
package com.sina.sina973.bussiness.adapter;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.GameDetailActivity;
import com.sina.sina973.returnmodel.MaoZhuaPurchaseGameDetailModel;

class OpenGameDetailClickListener implements View.OnClickListener {

  private final PurchaseGameListAdapter adapter;
  private final MaoZhuaPurchaseGameDetailModel model;

  OpenGameDetailClickListener(PurchaseGameListAdapter adapter, MaoZhuaPurchaseGameDetailModel model) {
    this.adapter = adapter;
    this.model = model;
  }

  @Override
  public void onClick(View view) {
    // Uses the adapter's own context. PurchaseGameListAdapter attaches this listener only when the
    // order's app is non-null.
    Intent intent = new Intent(adapter.mContext, GameDetailActivity.class);
    intent.putExtra("gameId", model.getApp().getAbsId());
    adapter.mContext.startActivity(intent);
  }

}
