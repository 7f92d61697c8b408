package com.sina.sina973.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.web.WebNavigator;

/**
 * Web page of WebDetailNewActivity: the page named by the "url" extra, with the "title" extra as
 * its title, in a bridge web view whose page can call the app. The page's calls "jsBridge",
 * "webBridge" (with data), "js" (without) and any other name go to jsInterface.
 * The activity asks it first about every key.
 */
public class WebViewFragment extends BaseWebFragment {

    /**
     * Takes the page's bridge calls: the bridge handlers of this screen hand it the data of each
     * call with the hosting activity.
     */
    JsInterface jsInterface = new PageCallInterface();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bridge_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        BridgeWebView bridge = (BridgeWebView) webView;
        bridge.registerHandler("jsBridge", new JsBridgeHandler(this));
        bridge.registerHandler("webBridge", new WebBridgeHandler(this));
        bridge.registerHandler("js", new JsHandler(this));
        bridge.setDefaultHandler(new BridgeCallbackHandler(this));
    }

    /**
     * The bridge's own client, which hands each loaded page the bridge, passing page events on as
     * the base screen's client does.
     */
    @Override
    protected WebViewClient createWebViewClient() {
        return new BridgeWebView.BridgeWebViewClient((BridgeWebView) webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebViewFragment.this.onPageStarted(view, url, favicon);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                onUpdateVisitedHistory(view, url, isReload);
            }
        };
    }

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

    /**
     * A call with a web address opens that page in the app; a call without one closes this page.
     */
    static class PageCallInterface implements JsInterface {
        @Override
        public void handle(String data, Activity activity) {
            if (activity == null) {
                return;
            }
            if (data != null && (data.startsWith("http://") || data.startsWith("https://"))) {
                WebNavigator.openWebPage(activity, data);
            } else {
                activity.finish();
            }
        }
    }
}
