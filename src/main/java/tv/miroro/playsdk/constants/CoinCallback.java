package tv.miroro.playsdk.constants;

/**
 * Set by the host of a gift menu: asked to recharge coins.
 */
public interface CoinCallback {

    void onRecharge();
}
