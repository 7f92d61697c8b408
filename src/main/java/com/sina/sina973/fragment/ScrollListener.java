/*
 * Scroll listener on the share poster that opens the share panel on the first scroll.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.custom.view.ScrollViewCustom;

class ScrollListener implements ScrollViewCustom.OnScrollChangedListener {
    final SharePosterFragment owner;

    ScrollListener(SharePosterFragment sharePosterFragment) {
        owner = sharePosterFragment;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (!owner.panelOpen) {
            owner.showSharePanel();
        }

        // Set after every scroll, so showSharePanel runs once until other code sets panelOpen back
        // to false.
        owner.panelOpen = true;
    }
}
