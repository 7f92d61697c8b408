// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the WeChat client is not reached from
// here, so no request is sent and no sign-in or share happens.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    /** Whether the WeChat client is installed on the device. */
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    /** Hands a request to the WeChat client; false when it was not sent. */
    boolean sendReq(BaseReq req);

    /** Opens the WeChat client; false when it was not opened. */
    boolean openWXApp();
}
