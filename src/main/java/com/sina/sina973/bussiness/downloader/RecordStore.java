/*
 * Keeps DownloadRecord objects in one private preferences file, with the record id as the key and
 * a Gson that skips fields without @Expose. Saving a record with an id already present overwrites
 * its entry. Writes go through apply, so they reach the disk asynchronously. clearAll is static
 * and needs no instance; it wipes every stored record.
 */
package com.sina.sina973.bussiness.downloader;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Keeps the download records as JSON in shared preferences, one entry per record id. Only the
 * fields marked @Expose are stored.
 */
class RecordStore {

    /**
     * Shared by the instances and clearAll; changing it leaves records already saved under the old
     * name unread.
     */
    private static final String PREFERENCES_NAME = "download_records";

    private final SharedPreferences preferences;
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    RecordStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Entries that no longer parse are skipped. Each loaded sub task is tied back to its record.
     */
    synchronized List<DownloadRecord> loadAll() {
        List<DownloadRecord> result = new ArrayList<DownloadRecord>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            try {
                // String.valueOf turns any stored value into text for Gson; text that fails to
                // parse throws, and the catch skips that entry.
                DownloadRecord record = gson.fromJson(String.valueOf(entry.getValue()), DownloadRecord.class);
                // A record without an id has no key to be saved under, so it is left out of the
                // result, though its entry stays in the preferences.
                if (record == null || record.getId() == null) {
                    continue;
                }
                for (DownloadSubTask task : record.getSubTaskList()) {
                    task.setRecord(record);
                }
                result.add(record);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    synchronized void save(DownloadRecord record) {
        preferences.edit().putString(record.getId(), gson.toJson(record)).apply();
    }

    synchronized void saveAll(Collection<DownloadRecord> records) {
        // One editor for every record, so all the entries are applied together in a single batch.
        SharedPreferences.Editor editor = preferences.edit();
        for (DownloadRecord record : records) {
            editor.putString(record.getId(), gson.toJson(record));
        }
        editor.apply();
    }

    synchronized void delete(DownloadRecord record) {
        preferences.edit().remove(record.getId()).apply();
    }

    static void clearAll(Context context) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
