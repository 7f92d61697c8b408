// Stand-in for the Tencent ad SDK (com.qq.e): no ad network is reached from here, so every ad
// request ends with "no ad".
package com.qq.e.ads.banner;

/** The size of a banner ad. */
public enum ADSize {
    BANNER
}
