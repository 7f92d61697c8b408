package tv.miroro.playsdklib.constants;

/**
 * The host app reports the end of a payment started through CSConfigCallback.startPay.
 */
public interface CSPayCallback {

    void onPayResult(int result);
}
