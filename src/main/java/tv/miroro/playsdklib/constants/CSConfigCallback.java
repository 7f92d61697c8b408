/*
 * Declares six hooks an implementer supplies: login and gift results are pushed in, user info and
 * balance are pulled out, and payment and sharing are started.
 */
package tv.miroro.playsdklib.constants;

import android.content.Context;

public interface CSConfigCallback {

    void notifyLoginResult(Context context, int result, String mUserID);

    CSAppUserInfo getUserInfo(Context context);

    void startPay(CSGoodsInfo goodsInfo, CSPayCallback payCallback);

    CPAccountBalance queryAccountBalance();

    void notifyGiftResult(int result, String giftId, int giftNum);

    void onShare(CSShareInfo shareInfo);
}
