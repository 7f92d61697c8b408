package tv.miroro.playsdk.widget.gifts;

import android.content.Context;

import tv.miroro.playsdk.constants.CoinCallback;

/**
 * The props page: a gift page whose items are props, with the host's coin callback.
 */
public class PropPageView extends GiftPageView {

    CoinCallback coinCallback;

    public PropPageView(Context context) {
        super(context);
    }

    public void setCoinCallback(CoinCallback callback) {
        coinCallback = callback;
    }
}
