/*
 * Checks UserGiftManager's storage of gifts in UserGiftTable. Two different gift ids give two
 * rows, storing the same id again replaces its row, clearGifts empties the table, and two
 * newRequestKey calls give different keys. Each test starts the environment with the table array
 * and opens the writable database before using the manager. Each test also clears the table first,
 * and ends by clearing it again.
 */
package com.sina.sinagame.usergift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.database.Cursor;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.manager.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserGiftManagerTest {

    @Test
    public void storesGiftsAndClears() {
        new RunningEnvironment(null, "R.array.tables").onCreate(RuntimeEnvironment.getApplication());
        DatabaseManager.getInstance().getWritableDatabase();
        UserGiftManager manager = UserGiftManager.getInstance();
        manager.clearGifts();

        // Every column is filled here; the remaining count 4, update time "t2" and label 2 are
        // read back below.
        manager.storeGift("g1", "1", "hot", "t.png", "Gift one", "c", 4, 10, "40%", "t2", "u", "13", "0", "s", "sc", 2);
        // g2 has null strings and zero counts, showing the optional fields can be left empty.
        manager.storeGift("g2", "2", null, null, "Gift two", null, 0, 3, null, null, null, null, null, null, null, 0);

        Cursor cursor = UserGiftTable.getInstance().list();
        assertEquals(2, cursor.getCount());
        while (cursor.moveToNext()) {
            if ("g1".equals(UserGiftTable.getGiftId(cursor))) {
                // Numeric columns come back as long, so the expected values are 4L and 2L.
                assertEquals(4L, UserGiftTable.getRemainCardNum(cursor));
                assertEquals("t2", UserGiftTable.getUpdateTime(cursor));
                assertEquals(2L, UserGiftTable.getLabel(cursor));
            }
        }
        cursor.close();

        manager.clearGifts();
        cursor = UserGiftTable.getInstance().list();
        assertEquals(0, cursor.getCount());
        cursor.close();

        // Only the inequality of two consecutive keys is checked, not their form.
        assertNotEquals(UserGiftManager.newRequestKey(), UserGiftManager.newRequestKey());
    }

    @Test
    public void storingAGiftAgainReplacesItsRow() {
        new RunningEnvironment(null, "R.array.tables").onCreate(RuntimeEnvironment.getApplication());
        DatabaseManager.getInstance().getWritableDatabase();
        UserGiftManager manager = UserGiftManager.getInstance();
        manager.clearGifts();

        manager.storeGift("g1", "1", "hot", "t.png", "Gift one", "c", 4, 10, "40%", "t1", "u", "13", "0", "s", "sc", 0);
        // Same id g1 with remaining 3 and update time "t2": a single row remains, and it holds the
        // second call's values.
        manager.storeGift("g1", "1", "hot", "t.png", "Gift one", "c", 3, 10, "30%", "t2", "u", "13", "0", "s", "sc", 0);

        Cursor cursor = UserGiftTable.getInstance().list();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(3L, UserGiftTable.getRemainCardNum(cursor));
        assertEquals("t2", UserGiftTable.getUpdateTime(cursor));
        cursor.close();
        manager.clearGifts();
    }
}
