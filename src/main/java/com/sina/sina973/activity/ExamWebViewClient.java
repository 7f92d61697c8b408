/*
 * WebView client for the question-and-answer activity that updates its title bar when a page
 * finishes and watches started URLs for an exit signal carried in query parameters. On that signal
 * it records the exam-finish state and may trigger an account sync and the activity's exit.
 */
package com.sina.sina973.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Title: ExamWebViewClient
 */

class ExamWebViewClient extends WebViewClient {
    final QuestionAndAnswerActivity activity;

    ExamWebViewClient(QuestionAndAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The title bar state is set on every finished page, including redirects and in-page
        // navigations that reach this callback.
        activity.titleBar.setState(2);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Only URLs containing this marker are inspected; examfinish equal to "1" stores true, and
        // any other value or a missing parameter stores false.
        if (url.contains("quitbrowser")) {
            if ("1".equals(Uri.parse(url).getQueryParameter("examfinish"))) {
                UserManager.getInstance().setIsFinishExam(true);
            } else {
                UserManager.getInstance().setIsFinishExam(false);
            }
            // The sync and exit run only for nextstep equal to "1"; otherwise the exam state is
            // stored and the page keeps loading.
            if ("1".equals(Uri.parse(url).getQueryParameter("nextstep"))) {
                AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);
                activity.syncAndExit();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL is loaded in the activity's own WebView, and returning true stops the system
        // from also handling it.
        activity.webView.loadUrl(url);
        return true;
    }
}
