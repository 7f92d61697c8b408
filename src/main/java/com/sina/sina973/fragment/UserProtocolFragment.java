package com.sina.sina973.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;

/**
 * User protocol page shown by UserProtocalActivity: a title bar with a back icon that closes the
 * activity and the page title, over the user agreement page of the app's server.
 */
public class UserProtocolFragment extends BaseFragment2 {

    /**
     * The user agreement page, on the app's server.
     */
    static final String PROTOCOL_URL = ApiConstants.serverUrl + "user_protocol.html";

    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (needCreateView()) {
            mView = inflater.inflate(R.layout.fragment_user_protocol, container, false);
            mView.findViewById(R.id.title_bar_back).setOnClickListener(new CloseActivityClickListener(this));
            webView = (WebView) mView.findViewById(R.id.web_view);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(PROTOCOL_URL);
        }
        return mView;
    }
}
