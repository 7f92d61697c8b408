// Stand-in for the Tencent ad SDK (com.qq.e): no ad network is reached from here, so every ad
// request ends with "no ad".
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Told what became of a splash ad. */
public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();
}
