/*
 * Receives the system's package added, removed and replaced broadcasts and forwards them by
 * package name to DownloadManager. For adds and removes it also passes the whole intent to
 * DownloadLaunchManager. DownloadManager creates this receiver and registers it with createFilter.
 * PackageListener lets a DownloadManager listener handle only package events: it routes
 * onPackageInstalled to onPackageAdded and supplies empty download callbacks.
 */
package com.sina.sina973.bussiness.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.sina.sina973.bussiness.usrTask.DownloadLaunchManager;

/**
 * Hears packages being installed, replaced and removed, and tells DownloadLaunchManager and the
 * DownloadManager listeners of that package.
 */
public class PackageMonitor extends BroadcastReceiver {

    /**
     * Told of the package events of the package it was added for.
     */
    public interface PackageListener extends DownloadManager.DownloadEventListener {
        void onPackageAdded(String packageName);

        void onPackageRemoved(String packageName);

        void onPackageReplaced(String packageName);

        @Override
        default void onPackageInstalled(String packageName) {
            onPackageAdded(packageName);
        }

        @Override
        default void onDownloadStateChanged(String packageName) {
        }

        @Override
        default void onDownloadFinished(String packageName) {
        }
    }

    /**
     * The "package" data scheme is needed because these broadcasts carry a package: URI, and a
     * filter with no data scheme does not match an intent that has data.
     */
    static IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        return filter;
    }

    /**
     * The added and removed broadcasts that are part of a replace are left to the replaced one.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null || intent.getAction() == null) {
            return;
        }
        // For a package: URI, the scheme-specific part is the package name itself.
        String packageName = data.getSchemeSpecificPart();
        // During an update, the system sends removed and added with this extra set to true,
        // followed by replaced. Skipping those two keeps an update from looking like an uninstall
        // followed by an install.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_ADDED:
                if (!replacing) {
                    DownloadLaunchManager.getInstance().onPackageAdded(intent);
                    DownloadManager.getInstance().onPackageAdded(packageName);
                }
                break;
            case Intent.ACTION_PACKAGE_REMOVED:
                if (!replacing) {
                    DownloadLaunchManager.getInstance().onPackageRemoved(intent);
                    DownloadManager.getInstance().onPackageRemoved(packageName);
                }
                break;
            case Intent.ACTION_PACKAGE_REPLACED:
                // Only the DownloadManager listeners hear of a replace; DownloadLaunchManager is
                // not called here.
                DownloadManager.getInstance().onPackageReplaced(packageName);
                break;
            default:
                break;
        }
    }
}
