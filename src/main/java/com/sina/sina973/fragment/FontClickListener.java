package com.sina.sina973.fragment;

import android.view.View;

/**
 * Font entry of the web page's share panel: closes the panel and opens the text size menu at the
 * tapped entry.
 */
class FontClickListener implements View.OnClickListener {
    final WebBrowserFragment fragment;

    FontClickListener(WebBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.shareModule != null && fragment.shareModule.isShowing()) {
            fragment.shareModule.close();
        }
        fragment.showTextSizeMenu(v);
    }
}
