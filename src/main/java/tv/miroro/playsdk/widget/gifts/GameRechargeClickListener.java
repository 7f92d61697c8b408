/*
 * Recharge button of the game gift panel. It hands the request to the host app's pay callback,
 * which is held by the SDK singleton.
 */
package tv.miroro.playsdk.widget.gifts;

import android.view.View;

import tv.miroro.playsdk.MiroRoTVSDK;

/**
 * Recharge asks the host's pay callback, when it set one.
 */
class GameRechargeClickListener implements View.OnClickListener {

    private final GameGiftViewL view;

    GameRechargeClickListener(GameGiftViewL view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the click does nothing.
        if (MiroRoTVSDK.instance().mCSCPPayCallback != null) {
            MiroRoTVSDK.instance().mCSCPPayCallback.onRecharge();
        }
    }
}
