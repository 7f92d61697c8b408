/*
 * Completion handler for sending a game gift. A reply that carries the new balance refreshes the
 * cached coin count, and a failure shows a short toast containing the error code.
 */
package tv.miroro.playsdk.widget.gifts;

import android.widget.Toast;

import org.json.JSONObject;

import tv.miroro.playsdk.utils.UserManager2;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.OkHttpHandler;

/**
 * Result of sending a game gift: the coins left (data.coin) are cached; a failure is shown.
 */
class SendGiftCallback extends OkHttpHandler {

    private final GameGiftViewL.SendClickListener listener;

    SendGiftCallback(GameGiftViewL.SendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        // The has check leaves the cache unchanged when the reply omits coin, where optLong alone
        // would write 0.
        if (data != null && data.has("coin")) {
            UserManager2.getInstance().setCachedCoin(String.valueOf(data.optLong("coin")));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // The toast needs the SDK context that initialize stores; if that context is absent, the
        // failure is silent.
        if (MiroRoTVLib.sContext != null) {
            Toast.makeText(MiroRoTVLib.sContext, "赠送失败(" + errorCode + ")", Toast.LENGTH_SHORT).show();
        }
    }
}
