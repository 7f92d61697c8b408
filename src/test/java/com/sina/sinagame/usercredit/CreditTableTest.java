/*
 * Checks that CreditTable keeps one SQLite row per account. Writes for two accounts, one of them
 * written twice, leave two rows, the later write wins for the repeated account, and clear empties
 * the table. The environment is started with the table array and the writable database is opened
 * before CreditTable is used.
 */
package com.sina.sinagame.usercredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.manager.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreditTableTest {

    @Test
    public void keepsOneRowPerAccountInSqlite() {
        // the tables array registers every table before the database is first opened
        new RunningEnvironment(null, "R.array.tables").onCreate(RuntimeEnvironment.getApplication());
        DatabaseManager.getInstance().getWritableDatabase();
        CreditTable table = CreditTable.getInstance();
        // Clears rows left by any earlier run so the count of two is exact.
        table.clear();

        table.write("alice", "10", new Date(1000L), "1", null, "3");
        // alice again, with a later date and score 25: her row is replaced, so total "25", last
        // sync 2000 ms and share "2" are read back.
        table.write("alice", "25", new Date(2000L), "1", "2", "3");
        // bob is written with nulls in the last three fields, and they read back as null through
        // the getters.
        table.write("bob", "5", new Date(3000L), null, null, null);

        Cursor cursor = table.list();
        assertEquals(2, cursor.getCount());
        boolean sawAlice = false;
        while (cursor.moveToNext()) {
            if ("alice".equals(cursor.getString(cursor.getColumnIndex("account")))) {
                sawAlice = true;
                assertEquals("25", CreditTable.getTotalScore(cursor));
                assertEquals(new Date(2000L), CreditTable.getLastSync(cursor));
                assertEquals("2", CreditTable.getShare(cursor));
            } else {
                // Any row that is not alice is bob, whose launch column was written as null.
                assertNull(CreditTable.getLaunch(cursor));
            }
        }
        cursor.close();
        assertTrue(sawAlice);

        table.clear();
        cursor = table.list();
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
