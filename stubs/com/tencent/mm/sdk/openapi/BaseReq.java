// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the WeChat client is not reached from
// here, so no request is sent and no sign-in or share happens.
package com.tencent.mm.sdk.openapi;

/** A request to the WeChat client, told apart by its transaction. */
public abstract class BaseReq {
    public String transaction;
}
