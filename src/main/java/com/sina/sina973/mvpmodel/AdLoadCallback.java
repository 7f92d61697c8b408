/*
 * Implemented by AdCallback, which wraps a second instance of this interface.
 */
package com.sina.sina973.mvpmodel;

import com.sina.sina973.bussiness.ad.AdInfo;

public interface AdLoadCallback {
    //#广告读取到了
    void onAdLoaded(AdInfo adInfo);
    //#广告插入列表后通知
    void onAdEmpty();
}
