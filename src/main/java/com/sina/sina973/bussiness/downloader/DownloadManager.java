/*
 * Fans package and download events out to listeners kept per package name. One lazily created
 * instance holds the listener map and a PackageMonitor, which it registers with the application
 * context when it is built. PackageMonitor's broadcasts come back through the package-private
 * onPackage methods, and download code calls onDownloadFinished with a record. Each dispatch
 * copies the listener list under the lock and then calls the listeners outside it, so a listener
 * may add or remove listeners during a callback. release unregisters the receiver, empties the map
 * and clears the singleton, so the next getInstance registers a fresh monitor.
 */
package com.sina.sina973.bussiness.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.android.overlay.RunningEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells listeners, keyed by package name, that a game finished downloading or was installed,
 * replaced or removed. While it lives it has a PackageMonitor registered; release drops both.
 */
public class DownloadManager {

    /**
     * Told of the download and install events of the package it was added for.
     */
    public interface DownloadEventListener {
        void onDownloadStateChanged(String identifier);

        void onDownloadFinished(String identifier);

        void onPackageInstalled(String identifier);

        default void onPackageRemoved(String identifier) {
        }

        default void onPackageReplaced(String identifier) {
        }
    }

    /**
     * Set by getInstance and cleared by release; both hold the class lock, since a static
     * synchronized method locks DownloadManager.class.
     */
    private static DownloadManager instance;

    /**
     * Maps a package name to its listeners. No list holds the same listener twice, and
     * removeListener drops a list once it is empty, so a key that is present always has at least
     * one listener.
     */
    private final Map<String, List<DownloadEventListener>> listeners = new HashMap<String, List<DownloadEventListener>>();
    private final Context context;
    private final PackageMonitor packageMonitor = new PackageMonitor();

    private DownloadManager() {
        // The application context is used rather than a caller's, so the registration is not tied
        // to a caller's lifetime and release can unregister through the same context.
        context = RunningEnvironment.getInstance().getApplicationContext();
        context.registerReceiver(packageMonitor, PackageMonitor.createFilter());
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Drops every listener and the package monitor; the next getInstance starts afresh.
     */
    public void release() {
        synchronized (DownloadManager.class) {
            try {
                // Throws IllegalArgumentException if the receiver is not registered, for example
                // when a caller keeps an old reference and releases it a second time; the
                // exception is logged and the rest still runs.
                context.unregisterReceiver(packageMonitor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            listeners.clear();
            // A stale instance released after a new one was created must not clear the new
            // singleton.
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * Empty identifiers and null listeners are ignored; a listener is added once per identifier.
     */
    public synchronized void addListener(String identifier, DownloadEventListener listener) {
        if (TextUtils.isEmpty(identifier) || listener == null) {
            return;
        }
        List<DownloadEventListener> list = listeners.get(identifier);
        if (list == null) {
            list = new ArrayList<DownloadEventListener>();
            listeners.put(identifier, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Removing the last listener drops the key, so the map never keeps empty lists. An unknown
     * identifier or a listener that was never added changes nothing.
     */
    public synchronized void removeListener(String identifier, DownloadEventListener listener) {
        List<DownloadEventListener> list = listeners.get(identifier);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(identifier);
            }
        }
    }

    /**
     * Returns a copy and never null, so callers iterate without holding the lock, and a listener
     * that changes the map during dispatch cannot cause a ConcurrentModificationException.
     */
    private synchronized List<DownloadEventListener> listenersOf(String identifier) {
        List<DownloadEventListener> list = listeners.get(identifier);
        return list != null ? new ArrayList<DownloadEventListener>(list) : new ArrayList<DownloadEventListener>();
    }

    /**
     * The record's package name is the key that picks the listeners; a null record is ignored.
     */
    public void onDownloadFinished(DownloadRecord record) {
        if (record == null) {
            return;
        }
        for (DownloadEventListener l : listenersOf(record.getDownloadPackageName())) {
            l.onDownloadFinished(record.getDownloadPackageName());
        }
    }

    void onPackageAdded(String packageName) {
        for (DownloadEventListener l : listenersOf(packageName)) {
            l.onPackageInstalled(packageName);
        }
    }

    void onPackageRemoved(String packageName) {
        for (DownloadEventListener l : listenersOf(packageName)) {
            l.onPackageRemoved(packageName);
        }
    }

    void onPackageReplaced(String packageName) {
        for (DownloadEventListener l : listenersOf(packageName)) {
            l.onPackageReplaced(packageName);
        }
    }
}
