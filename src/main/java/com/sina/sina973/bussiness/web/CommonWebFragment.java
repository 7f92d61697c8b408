package com.sina.sina973.bussiness.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platform.OneKeyShare;

/**
 * Shows the web page named by the "url" extra of the host activity's intent, under a title bar
 * with the page's title, a back that goes back in the page's history before it leaves the page,
 * a close and a share of the page. Back does the same.
 */
public class CommonWebFragment extends Fragment implements View.OnClickListener {

    WebView webView;
    TextView titleView;
    OneKeyShare shareModule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_web, container, false);
        titleView = (TextView) root.findViewById(R.id.title_text_view);
        root.findViewById(R.id.title_bar_back).setOnClickListener(this);
        root.findViewById(R.id.close_button).setOnClickListener(this);
        root.findViewById(R.id.button_top_share).setOnClickListener(this);
        webView = (WebView) root.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }
        });
        String url = getActivity().getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_back) {
            if (!handleKeyDown(KeyEvent.KEYCODE_BACK, null)) {
                getActivity().finish();
            }
        } else if (id == R.id.close_button) {
            getActivity().finish();
        } else if (id == R.id.button_top_share) {
            sharePage();
        }
    }

    /**
     * Offers the page, with its title and address, to the share platforms.
     */
    void sharePage() {
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (shareModule == null) {
            shareModule = ShareManager.getInstance().getWebBrowserPageOneKeyShare(getActivity(), null);
        }
        if (shareModule == null) {
            return;
        }
        ShareSelectModel model = new ShareSelectModel();
        String title = titleView.getText().toString();
        model.setTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        model.setContent(model.getTitle());
        model.setWeb_url(url);
        shareModule.setShareModel(model);
        shareModule.show(getActivity(), CommonWebFragment.class.getName());
    }

    /**
     * True when the key was used here.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
