// Stand-in for the maker's payment library (com.maozhua.paylib), which pays an order through Alipay,
// WeChat Pay or the app's wallet. Neither Alipay nor WeChat Pay is reached from here: a payment
// through them always reports failure (unpaid), never success.
package com.maozhua.paylib;

import android.content.Context;

import com.maozhua.paylib.net.OrderModel;

/** One way to pay an order. */
public interface PayChannel {

    /** Whether this channel may pay now. */
    PayCheckResult checkValid();

    /** Pays the order; the outcome goes to the channel's result callback. */
    void pay(Context context, OrderModel order);
}
