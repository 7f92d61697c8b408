package com.sina.sina973.fragment;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Web page of WebDetailNewActivity: the page named by the "url" extra, with the "title" extra as
 * its title. The activity asks it first about every key.
 */
public class WebViewFragment extends BaseWebFragment {

    /**
     * Takes the page's bridge calls: the bridge handlers of this screen hand it the data of each
     * call with the hosting activity.
     */
    JsInterface jsInterface;

    /**
     * Back steps back in the page history; true when the key was used here.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return onKeyDown(keyCode, event);
    }

    /**
     * What a call of the page's bridge does in the app.
     */
    public interface JsInterface {
        void handle(String data, Activity activity);
    }
}
