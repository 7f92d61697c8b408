/*
 * Handles the coin query reply for the game gift panel. It caches the count for the rest of the
 * SDK, then writes it into the panel's coin text.
 */
package tv.miroro.playsdk.widget.gifts;

import android.text.Html;
import android.widget.TextView;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.utils.CommonUtils;
import tv.miroro.playsdk.utils.UserManager2;
import tv.miroro.playsdklib.constants.OkHttpHandler;

/**
 * The queried coin count (data.coin) is cached and shown in the game panel.
 */
class MyCoinCallback extends OkHttpHandler {

    private final GameGiftViewL view;

    MyCoinCallback(GameGiftViewL view) {
        this.view = view;
    }

    @Override
    public void onSuccess(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        // A reply without a data object changes nothing.
        if (data == null)
            return;
        // A missing or non-numeric coin reads as 0.
        long coin = data.optLong("coin");
        UserManager2.getInstance().setCachedCoin(String.valueOf(coin));
        // The text view is looked up in the panel again on each reply rather than kept in a field.
        TextView text = (TextView) view.findViewById(R.id.cstv_tvMyMiroRoBi);
        // The formatted string is parsed as HTML, so markup in the resource text shows as styling.
        text.setText(Html.fromHtml(CommonUtils.formatText(
                view.player.getString(R.string.cstv_str_miroro_mycount, coin))));
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
    }
}
