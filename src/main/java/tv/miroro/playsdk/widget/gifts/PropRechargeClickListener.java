package tv.miroro.playsdk.widget.gifts;

import android.view.View;

import tv.miroro.playsdk.MiroRoTVSDK;

/**
 * Recharge goes to the host's pay callback when real-time pay is on, else to the menu's coin
 * callback.
 */
class PropRechargeClickListener implements View.OnClickListener {

    private final NormalGiftViewP view;
    private final boolean showTip;

    PropRechargeClickListener(NormalGiftViewP view, boolean showTip) {
        this.view = view;
        this.showTip = showTip;
    }

    @Override
    public void onClick(View v) {
        if (view.payCallbackEnabled && MiroRoTVSDK.instance().mCSCPPayCallback != null) {
            MiroRoTVSDK.instance().mCSCPPayCallback.onRecharge();
        } else if (view.coinCallback != null) {
            view.coinCallback.onRecharge();
        }
    }
}
