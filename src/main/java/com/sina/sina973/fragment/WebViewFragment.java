package com.sina.sina973.fragment;

import android.view.KeyEvent;

/**
 * Web page of WebDetailNewActivity: the page named by the "url" extra, with the "title" extra as
 * its title. The activity asks it first about every key.
 */
public class WebViewFragment extends BaseWebFragment {

    /**
     * Back steps back in the page history; true when the key was used here.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return onKeyDown(keyCode, event);
    }
}
