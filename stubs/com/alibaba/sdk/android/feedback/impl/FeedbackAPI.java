// Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback): its feedback page is a
// service page not reached from here, so opening it shows nothing.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {

    private static Application application;
    private static String appKey;

    public static void init(Application app, String key) {
        application = app;
        appKey = key;
    }

    /** The feedback page is not reachable from here: nothing opens. */
    public static void openFeedbackActivity() {
    }
}
