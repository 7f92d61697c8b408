// Stand-in for the maker's payment library (com.maozhua.paylib), which pays an order through Alipay,
// WeChat Pay or the app's wallet. Neither Alipay nor WeChat Pay is reached from here: a payment
// through them always reports failure (unpaid), never success.
package com.maozhua.paylib;

/** A payment as the purchase screens fill it in (the same values as PayOrder). */
public class PayInfo extends PayOrder {
}
