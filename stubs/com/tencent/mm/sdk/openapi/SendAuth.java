// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the WeChat client is not reached from
// here, so no request is sent and no sign-in or share happens.
package com.tencent.mm.sdk.openapi;

public final class SendAuth {

    /** A sign-in request for the given scope. */
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
