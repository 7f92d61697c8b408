/*
 * Starts payment for a purchase order when its pay button is clicked, choosing between a channel
 * payment and a plain purchase by the order's pay type.
 */
package com.sina.sina973.bussiness.adapter;

import android.view.View;

import app.pay.dispatch.PayDispatcher;
import app.pay.dispatch.PayLauncher;
import app.pay.dispatch.PaymentCache;
import app.pay.dispatch.PendingPayment;

import com.maozhua.paylib.PayHandler;
import com.maozhua.paylib.PayOrder;
import com.sina.sina973.returnmodel.MaoZhuaPurchaseGameDetailModel;

class PayOrderClickListener implements View.OnClickListener {

  private final PurchaseGameListAdapter adapter;
  private final MaoZhuaPurchaseGameDetailModel model;

  PayOrderClickListener(PurchaseGameListAdapter adapter, MaoZhuaPurchaseGameDetailModel model) {
    this.adapter = adapter;
    this.model = model;
  }

  @Override
  public void onClick(View v) {
    // Nothing happens unless setActivity has been called on the adapter.
    if (adapter.activity != null) {
      PayOrder order = PayDispatcher.buildOrder(model);
      // The game and order type are cached as the pending payment before either payment path
      // starts, so code run after payment can read them from PaymentCache.
      PendingPayment pendingPayment = new PendingPayment();
      pendingPayment.setGame(model.getApp());
      pendingPayment.setType(model.getCreateOrderType());
      PaymentCache.getInstance().setPendingPayment(pendingPayment);

      // Pay type 2 goes through the fragment's verify state and a channel handler, and does
      // nothing when no fragment is set. Every other pay type goes straight to payPurchase.
      if (order.getPayType() == 2) {
        if (adapter.fragment != null) {
          //此类支付需先把订单交给fragment并重置校验状态
          adapter.fragment.setPayVerifier(PayDispatcher.buildOrder(model));
          // The wallet flag is reset before the handler is created, because the handler is given
          // this same verify state.
          adapter.fragment.getVerifyState().setUseWallet(false);
          PayHandler channelPayment =
              PayLauncher.createHandler(order, adapter.activity, adapter.fragment.getVerifyState());
          PayDispatcher.payPurchaseWithChannel(model, channelPayment, adapter.activity);
        }
      } else {
        PayDispatcher.payPurchase(model, adapter.activity);

      }

    }
  }

}
