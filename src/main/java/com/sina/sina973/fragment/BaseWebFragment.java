package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.sina.sina973.R;
import com.sina.sinagame.video.WebBrowserPopupAttacher;

/**
 * Web page screen: shows the "url" extra of the hosting activity in a pull-to-refresh web view,
 * under a title bar with the "title" extra as its title and a back that steps back in the page
 * history or closes the screen. WebDetailActivity hosts it and asks it about back keys;
 * WebBrowserFragment adds the browser's buttons, share panel and collect state.
 */
public class BaseWebFragment extends BaseFragment2 implements View.OnClickListener {

    protected String url;
    protected String title;
    /**
     * Title of the page sent along when the page is collected.
     */
    protected String collectInfo;
    protected TextView titleView;
    protected WebView webView;
    PullToRefreshWebView refreshWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (needCreateView()) {
            mView = inflater.inflate(getLayoutId(), container, false);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (webView == null) {
            initViews();
            loadPage();
        }
    }

    protected int getLayoutId() {
        return R.layout.fragment_base_web;
    }

    /**
     * Finds the title bar's back (R.id.title_bar_back) and title (R.id.title_text_view) and the
     * web view (R.id.web_view: a pull-to-refresh web view or a plain one) in the layout; a layout
     * without one gets a pull-to-refresh web view added at its end. Page events are passed to the
     * on... methods below.
     */
    protected void initViews() {
        View back = mView.findViewById(R.id.title_bar_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        View titleText = mView.findViewById(R.id.title_text_view);
        if (titleText instanceof TextView) {
            titleView = (TextView) titleText;
        }
        View found = mView.findViewById(R.id.web_view);
        if (found instanceof WebView) {
            webView = (WebView) found;
        } else {
            if (found instanceof PullToRefreshWebView) {
                refreshWebView = (PullToRefreshWebView) found;
            } else {
                refreshWebView = new PullToRefreshWebView(getActivity());
                ((ViewGroup) mView).addView(refreshWebView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            refreshWebView.setOnPullEventListener(new PullLabelEventListener(this));
            webView = refreshWebView.getRefreshableView();
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The page's own title is shown only when the intent gave none.
                if ((title == null || title.length() == 0) && titleView != null) {
                    titleView.setText(pageTitle);
                }
            }
        });
        if (title == null) {
            title = getTitleFromIntent(getActivity().getIntent());
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The web view's client: it passes page events to the on... methods below.
     */
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                BaseWebFragment.this.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (refreshWebView != null) {
                    refreshWebView.onRefreshComplete();
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                onUpdateVisitedHistory(view, url, isReload);
            }
        };
    }

    /**
     * Loads the "url" extra; nothing is loaded without one.
     */
    protected void loadPage() {
        Intent intent = getActivity().getIntent();
        if (url == null && intent != null) {
            url = intent.getStringExtra("url");
        }
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    /**
     * A new intent for the running screen shows its "url" and "title" in place of the old page.
     */
    public void handleNewIntent(Intent intent) {
        if (intent == null || webView == null) {
            return;
        }
        title = getTitleFromIntent(intent);
        if (titleView != null) {
            titleView.setText(title);
        }
        url = intent.getStringExtra("url");
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    protected String getTitleFromIntent(Intent intent) {
        if (intent == null) {
            return "";
        }
        String extra = intent.getStringExtra("title");
        return extra == null ? "" : extra;
    }

    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.url = url;
    }

    protected void onUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_back) {
            onTitleBackClick();
        }
    }

    /**
     * Steps back in the page history, and closes the screen when there is none.
     */
    protected void onTitleBackClick() {
        if (canGoBack()) {
            webView.goBack();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Opens the browser menu: reload the page, open it in another browser, copy its address.
     */
    protected void onMenuClick() {
        WebBrowserPopupAttacher menu = new WebBrowserPopupAttacher(getActivity(), url);
        menu.setOnRefreshClickListener(new WebBrowserPopupAttacher.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                webView.reload();
            }
        });
        menu.show();
    }

    /**
     * Colours the status bar white, on systems that let an app colour it.
     */
    protected void updateStatusBarColor() {
        Activity activity = getActivity();
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(0xffffffff);
        }
    }

    /**
     * True while a panel of this screen covers the page; the base screen has none.
     */
    public boolean hasShowingPanel() {
        return false;
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    /**
     * Back steps back in the page history; true when the key was used.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean onBackKey(int keyCode, KeyEvent event) {
        return onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
