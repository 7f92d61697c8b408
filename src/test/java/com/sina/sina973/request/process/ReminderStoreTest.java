/*
 * Tests ReminderStore and the reference-counted sessions of DbSessionManager, plus how
 * Db4oDatabase handles a damaged file and concurrent calls on a handle that was not opened
 * beforehand. setUp initialises the engine with the Robolectric application and deletes the
 * reminder database, so each test starts empty. The tests cover saves that replace by absId,
 * session sharing until the last release, a damaged file kept aside as .bad, and a query on one
 * thread that must keep working after another thread's query on the same handle ends.
 */
package com.sina.sina973.request.process;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.db4o.query.Predicate;
import com.sina.engine.EngineInitializer;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sina973.returnmodel.ReminderModel;
import com.sina.sinagame.constant.DBConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * ReminderStore keeps reminders through the database sessions DbSessionManager shares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReminderStoreTest {

    @Before
    public void setUp() {
        EngineInitializer.init(RuntimeEnvironment.getApplication());
        ReminderStore.deleteDatabase();
    }

    /**
     * Waits at most 5 seconds and returns false on timeout or interrupt, so a stalled thread fails
     * an assertion instead of hanging the test.
     */
    private static boolean await(CountDownLatch latch) {
        try {
            return latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    private static ReminderModel reminder(String absId, int count) {
        ReminderModel model = new ReminderModel();
        model.setAbsId(absId);
        model.setRewardNewCount(count);
        return model;
    }

    @Test
    public void savedReminderIsFoundAndReplacedByAbsId() {
        // The second batch replaces a's count 1 with 5, while b is absent from that batch and
        // keeps 2.
        ReminderStore.saveReminders(Arrays.asList(reminder("a", 1), reminder("b", 2)));
        ReminderStore.saveReminders(Arrays.asList(reminder("a", 5)));

        assertEquals(5, ReminderStore.findReminder("a").getRewardNewCount());
        assertEquals(2, ReminderStore.findReminder("b").getRewardNewCount());
        assertNull(ReminderStore.findReminder("c"));
        // every session taken by the store was given back
        assertFalse(DbSessionManager.getInstance().isDatabaseInUse("reminder_dot.db4o"));
    }

    @Test
    public void sessionIsSharedUntilTheLastUserReleasesIt() {
        DbSessionManager sessions = DbSessionManager.getInstance();
        // getDatabase and openDatabase each take a use of the same name and return the same
        // instance, so two uses need two releases before the name is free.
        Db4oDatabase first = sessions.getDatabase("shared.db4o");
        Db4oDatabase second = sessions.openDatabase("shared.db4o");
        assertSame(first, second);

        sessions.releaseDatabase("shared.db4o");
        assertEquals(true, sessions.isInUse("shared.db4o"));
        sessions.release("shared.db4o");
        assertFalse(sessions.isDatabaseInUse("shared.db4o"));
        // releasing more often than got does not go below none
        sessions.release("shared.db4o");
        assertFalse(sessions.isDatabaseInUse("shared.db4o"));
    }

    @Test
    public void aSaveOverAnUnreadableFileKeepsThatFileAside() throws Exception {
        // The path comes from the same Db4oDatabase constructor and name the store uses, so the
        // bytes land where the save will look.
        File file = new Db4oDatabase(DBConstant.REMIDER_DOT_DB_NAME.getPath()).getFile();
        file.getParentFile().mkdirs();
        // These bytes must come back unchanged from path + ".bad", while the save still succeeds
        // on a fresh file.
        byte[] truncated = {(byte) 0xAC, (byte) 0xED, 0, 5, 's'};
        Files.write(file.toPath(), truncated);

        ReminderStore.saveReminders(Arrays.asList(reminder("a", 1)));

        assertEquals(1, ReminderStore.findReminder("a").getRewardNewCount());
        assertArrayEquals(truncated, Files.readAllBytes(new File(file.getPath() + ".bad").toPath()));
    }

    @Test
    public void aCallOnAHandleNotOpenedOutlivesAnotherThreadsCall() throws Exception {
        final Db4oDatabase db = new Db4oDatabase(DBConstant.REMIDER_DOT_DB_NAME.getPath());
        // Storing one reminder first means the main query below returns a list of size 1.
        db.save(reminder("a", 1), null);
        final CountDownLatch otherStarted = new CountDownLatch(1);
        final CountDownLatch firstDone = new CountDownLatch(1);
        final Throwable[] failed = new Throwable[1];
        // the first call opened the handle for itself and ends while the other call is under way
        Thread other = new Thread() {
            @Override
            public void run() {
                try {
                    db.query(new Predicate<ReminderModel>() {
                        @Override
                        public Class<ReminderModel> extentType() {
                            // this call is under way when the first call ends
                            otherStarted.countDown();
                            await(firstDone);
                            return ReminderModel.class;
                        }

                        @Override
                        public boolean match(ReminderModel reminder) {
                            return true;
                        }
                    });
                } catch (Throwable e) {
                    // Exceptions from the other thread are kept here and checked on the test
                    // thread, because a failure inside another thread would not fail the test.
                    failed[0] = e;
                }
            }
        };
        assertEquals(1, db.query(new Predicate<ReminderModel>() {
            @Override
            public boolean match(ReminderModel reminder) {
                // The other thread is started from inside the main query's match, so it begins
                // while this call is still under way. match returns true only if that thread
                // signalled within 5 seconds.
                other.start();
                return await(otherStarted);
            }
        }).size());
        // Released only after the main query has returned, so the other query's extentType
        // finishes after the first call ended.
        firstDone.countDown();
        other.join();
        assertNull(failed[0]);
        // The handle was not opened before either call, so once both end it must be closed again.
        assertFalse(db.isOpen());
    }
}
