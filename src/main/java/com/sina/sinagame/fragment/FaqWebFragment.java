package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The help page at the "url" extra, opened inside the screen.
 */
public class FaqWebFragment extends BaseFragment {
	WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		webView = new WebView(getActivity());
		// Links open in this view, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getActivity().getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
		mView = webView;
		return mView;
	}
}
