/*
 * Keeps a set of string ids in the "local_user_tasks" preferences, under the one key given to each
 * instance. Reads return a fresh copy, and add rewrites the whole set.
 */
package com.sina.sina973.bussiness.usrTask;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.overlay.RunningEnvironment;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the ids of tasks a guest finished, per kind, until they can be reported after login.
 */
class LocalTaskStore {

    private final SharedPreferences preferences;
    private final String key;

    LocalTaskStore(String key) {
        this.preferences = RunningEnvironment.getInstance().getApplicationContext()
                .getSharedPreferences("local_user_tasks", Context.MODE_PRIVATE);
        this.key = key;
    }

    synchronized Set<String> getAll() {
        // Copies the set because the one SharedPreferences returns must not be changed. An absent
        // key gives an empty set.
        return new HashSet<String>(preferences.getStringSet(key, new HashSet<String>()));
    }

    synchronized boolean contains(String id) {
        return getAll().contains(id);
    }

    synchronized void add(String id) {
        Set<String> ids = getAll();
        ids.add(id);
        // apply saves asynchronously. Adding an id that is already there leaves the set unchanged.
        preferences.edit().putStringSet(key, ids).apply();
    }

    synchronized void clear() {
        preferences.edit().remove(key).apply();
    }
}
