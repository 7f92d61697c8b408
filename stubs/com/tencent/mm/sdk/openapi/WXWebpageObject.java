// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the WeChat client is not reached from
// here, so no request is sent and no sign-in or share happens.
package com.tencent.mm.sdk.openapi;

/** A web page to share. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
