/*
 * Loads an entrance exam page in a WebView, passing the current user's uid and token as query
 * parameters. onCreate builds a title bar in the header container, wires the back button and loads
 * the page. Leaving the screen by the hardware back key or the title back button goes through
 * syncAndExit. That method asks for all account info to be refreshed and then finishes with a
 * slide-out animation. onDestroy tears the WebView down completely.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.sina.sina973.R;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;

public class QuestionAndAnswerActivity extends BaseFragmentActivity implements View.OnClickListener{
    WebView webView;
    LoadingStateView titleBar;
    private ImageView backButton;
    /**
     * Holds the URL built in onCreate. It stays empty until then.
     */
    private String url = "";
    private ViewGroup container;

    // Appends the current user's uid and token to the configured entrance exam URL.
    private String buildEntranceExamUrl() {
        String baseUrl = ConfigurationManager.getInstance().getCurrentConfig().getEntranceExamUrl();
        // For a base of page?a=1, the string has both ? and =, so the result is
        // page?a=1&uid=U&token=T. For page?, it becomes page?uid=U&token=T. With no ? at all,
        // ?uid= is added. The = check scans the whole string, not only the part after ?.
        if (baseUrl.contains("?")) {
            if (baseUrl.contains("=")) {
                return baseUrl + "&uid=" + UserManager.getInstance().getCurrentGuid() + "&token=" + UserManager.getInstance().getCurrentGtoken();
            } else {
                return baseUrl + "uid=" + UserManager.getInstance().getCurrentGuid() + "&token=" + UserManager.getInstance().getCurrentGtoken();
            }
        }
        return baseUrl + "?uid=" + UserManager.getInstance().getCurrentGuid() + "&token=" + UserManager.getInstance().getCurrentGtoken();
    }

    public void syncAndExit(){
        // The account refresh is requested before finishing, so any changes made on the exam page
        // are picked up elsewhere. The transition override follows finish so that it applies to
        // it.
        AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);
        finish();
        overridePendingTransition(R.anim.sina973_fade_out,
                R.anim.sina973_slide_out_right);
    }

    @Override
    public void onBackPressed() {
        syncAndExit();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.sina973_fade_in,
                R.anim.sina973_fade_out);
        setContentView(R.layout.sina973_main_question_and_answer);

        container = (ViewGroup) findViewById(R.id.title_bar_views_container);
        titleBar = new LoadingStateView(this);
        titleBar.attachTo(container, this);
        titleBar.setTitle(R.string.sina973_online_ecdemy_timu);
        titleBar.setState(0);

        backButton  = (ImageView) findViewById(R.id.sina973_discover_imgbtn_back);
        backButton.setOnClickListener(this);

        url = buildEntranceExamUrl();
        webView = (WebView) findViewById(R.id.sina973_discover_answer_webview);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page's scripts to run. Wide viewport and zoom controls let
        // a desktop-width page be viewed and scaled.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new ExamWebViewClient(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sina973_discover_imgbtn_back:
                syncAndExit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the WebView. Timers are not paused here, since pauseTimers is process-wide and
        // would pause timers for every WebView in the app, not only this one.
        super.onDestroy();
        if (webView != null) {
            // The page is replaced with about:blank and its memory freed before the view is
            // detached and destroyed.
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            // The view is taken out of its parent before destroy, so the hierarchy no longer
            // refers to a destroyed view.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            // Clearing the field makes a second call skip the whole teardown.
            webView = null;
        }
    }
}
