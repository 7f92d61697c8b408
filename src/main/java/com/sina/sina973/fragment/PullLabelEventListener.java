/*
 * Clears the pull, release and last-updated labels of the owner's refreshWebView loading layout
 * whenever a pull starts from the top or the bottom, so the indicator shows no text.
 */
package com.sina.sina973.fragment;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullLabelEventListener implements PullToRefreshBase.OnPullEventListener<WebView> {
    final BaseWebFragment owner;

    PullLabelEventListener(BaseWebFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<WebView> refreshView, PullToRefreshBase.State state,
            PullToRefreshBase.Mode direction) {
        // Both directions run the same three calls, and the state argument is never consulted. Any
        // other direction value leaves the labels as they are.
        if (direction == PullToRefreshBase.Mode.PULL_FROM_START) {
            owner.refreshWebView.getLoadingLayoutProxy().setPullLabel("");
            owner.refreshWebView.getLoadingLayoutProxy().setReleaseLabel("");
            owner.refreshWebView.getLoadingLayoutProxy().setLastUpdatedLabel("");
        } else if (direction == PullToRefreshBase.Mode.PULL_FROM_END) {
            owner.refreshWebView.getLoadingLayoutProxy().setPullLabel("");
            owner.refreshWebView.getLoadingLayoutProxy().setReleaseLabel("");
            owner.refreshWebView.getLoadingLayoutProxy().setLastUpdatedLabel("");
        }
    }

}
