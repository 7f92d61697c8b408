package tv.miroro.playsdklib.constants;

/**
 * Set by the host app to take recharges in its own currency; the SDK asks it to recharge.
 */
public interface CSCPPayCallback {

    void onRecharge();
}
