/*
 * Loads phone contacts as name and number pairs on a new background thread, then posts the list
 * back to the Activity's UI thread. loadContacts starts that thread and readContacts does the
 * query, so callers only ever see the list on the main thread.
 */
package com.sina.sina973.utils;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.sina.sina973.returnmodel.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts (name and number) off the main thread and hands them to a
 * ContactsCallback on the main thread.
 */
public class ContactManager {

    /** Receives the loaded contacts; an empty list when none can be read. */
    public interface ContactsCallback {
        void onContactsLoaded(List<ContactInfo> list);
    }

    /**
     * Each call starts its own thread and holds the Activity until the query ends. Calls are never
     * merged, so two calls read the contacts twice.
     */
    public void loadContacts(final Activity activity, final ContactsCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ContactInfo> list = readContacts(activity);
                // The hand-off to runOnUiThread lets the callback touch views directly.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null check runs only after the read, so the contacts are read even
                        // when no callback was given.
                        if (callback != null) {
                            callback.onContactsLoaded(list);
                        }
                    }
                });
            }
        }).start();
    }

    private List<ContactInfo> readContacts(Activity activity) {
        List<ContactInfo> list = new ArrayList<ContactInfo>();
        Cursor cursor = null;
        try {
            // The projection order fixes the column indexes: DISPLAY_NAME is 0 and NUMBER is 1, as
            // the getString calls below expect.
            cursor = activity.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            // A null cursor ends the loop at once and leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                ContactInfo info = new ContactInfo();
                info.setName(cursor.getString(0));
                info.setPhone(cursor.getString(1));
                list.add(info);
            }
        } catch (Exception e) {
            // no permission to read contacts
        } finally {
            // The cursor is closed on every path. If an exception ends the loop, the rows read
            // before it stay in the returned list.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
