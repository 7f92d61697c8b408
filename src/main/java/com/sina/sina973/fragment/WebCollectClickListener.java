package com.sina.sina973.fragment;

import android.view.View;

/**
 * Collect entry of the web page's share panel: sends the collect request for the shown page.
 */
class WebCollectClickListener implements View.OnClickListener {
    final WebBrowserFragment fragment;

    WebCollectClickListener(WebBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.collectPage(!fragment.pageLoaded);
    }
}
