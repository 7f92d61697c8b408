/*
 * Handles the coin query reply for the gift menu. It updates the coin count cached by
 * UserManager2, then writes the count with the menu's currency unit into the balance text.
 */
package tv.miroro.playsdk.widget.gifts;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.utils.UserManager2;
import tv.miroro.playsdklib.constants.OkHttpHandler;

/**
 * The queried coin count (data.coin) is cached and shown in the gift menu with its unit.
 */
class CoinQueryCallback extends OkHttpHandler {

    private final NormalGiftViewP view;

    CoinQueryCallback(NormalGiftViewP view) {
        this.view = view;
    }

    @Override
    public void onSuccess(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        // A reply without a data object leaves both the cache and the text unchanged.
        if (data == null)
            return;
        // optLong gives 0 when coin is missing or not a number, so such a reply caches and shows
        // 0.
        long coin = data.optLong("coin");
        UserManager2.getInstance().setCachedCoin(String.valueOf(coin));
        view.setMyCoinText(view.getContext().getString(R.string.cstv_str_cp_coin, view.currencyUnit, coin));
    }

    /**
     * Failures are ignored, so the last balance stays on screen.
     */
    @Override
    public void onFailure(int errorCode, String errorMessage) {
    }
}
