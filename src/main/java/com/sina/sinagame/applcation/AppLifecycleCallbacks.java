package com.sina.sinagame.applcation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sina.sina973.utils.AppLaunchUtils;

/**
 * Feeds every activity's start, resume, stop and destroy to AppLaunchUtils, which keeps the
 * activity in front and tells its listeners when the app enters the background or foreground.
 */
class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final MyApplication application;

    AppLifecycleCallbacks(MyApplication application) {
        this.application = application;
        AppLaunchUtils.init(application);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppLaunchUtils.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppLaunchUtils.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppLaunchUtils.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppLaunchUtils.onActivityDestroyed(activity);
    }
}
