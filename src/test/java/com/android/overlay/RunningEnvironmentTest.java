/*
 * Robolectric tests of RunningEnvironment's startup and manager lifecycle. They build an
 * environment from manager and table array names, call onCreate, then drive the background thread
 * and the main looper by hand. They check which hooks each manager receives and in what order,
 * including a manager added after start and one added during another manager's onStart.
 */
package com.android.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.manager.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RunningEnvironmentTest {

    /** Records the hooks it is given. */
    static class RecordingManager implements OnStartListener, OnLoadListener,
            OnInitializedListener, OnTimerListener, OnClearListener, OnCloseListener {
        /**
         * Hooks may fire on the background thread or the main thread, so every recording method is
         * synchronized.
         */
        final List<String> calls = new ArrayList<String>();

        @Override public synchronized void onStart() { calls.add("start"); }
        @Override public synchronized void onLoad() { calls.add("load"); }
        @Override public synchronized void onInitialized() { calls.add("initialized"); }
        @Override public synchronized void onTimer() { calls.add("timer"); }
        @Override public synchronized void onClear() { calls.add("clear"); }
        @Override public synchronized void onClose() { calls.add("close"); }
    }

    /** Runs the main looper until the background thread has done its work. */
    private static void settle(RunningEnvironment environment) throws Exception {
        // A one-element array lets the anonymous Runnable set a flag that the enclosing method can
        // read.
        final boolean[] done = new boolean[1];
        environment.runInBackground(new Runnable() {
            @Override
            public void run() {
                done[0] = true;
            }
        });
        // Polls at most 500 times at 10 ms, about five seconds, and stops early once the task has
        // run.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
        }
        // Idling the main looper then delivers any callbacks the background work posted to it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsTheArraysManagersAndTablesAndCallsTheirHooks() throws Exception {
        RunningEnvironment environment = new RunningEnvironment("R.array.managers", "R.array.tables");
        environment.onCreate(RuntimeEnvironment.getApplication());
        settle(environment);
        // A second round lets steps queued during the first round finish before the assertions.
        settle(environment);

        assertTrue(environment.isInitialized());
        // managers named in the array registered themselves when loaded
        assertEquals(1, environment.getManagers(NetworkManager.class).size());
        assertEquals(1, environment.getManagers(DatabaseManager.class).size());
        // DatabaseManager.onLoad opened the database, creating the tables the array names
        Cursor cursor = DatabaseManager.getInstance().getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] { "credit" });
        assertEquals(1, cursor.getCount());
        cursor.close();

        // a manager registered after start still gets start, load and initialized, in order
        RecordingManager late = new RecordingManager();
        environment.addManager(late);
        // Idling first runs main-thread work that addManager queued, before the background work is
        // awaited.
        shadowOf(Looper.getMainLooper()).idle();
        settle(environment);
        assertEquals(Arrays.asList("start", "load", "initialized"), late.calls);

        // Advancing the looper clock by one second lets the timer hook fire.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(late.calls.contains("timer"));

        environment.requestToClear();
        settle(environment);
        assertTrue(late.calls.contains("clear"));

        environment.onTerminate();
        // No settle is needed here: the close hook is expected to have run by the time onTerminate
        // returns.
        assertTrue(late.calls.contains("close"));
    }

    @Test
    public void aManagerRegisteredWhileStartingGetsEachHookOnce() throws Exception {
        final RecordingManager late = new RecordingManager();
        // With null array names, no managers or tables come from resources; only the managers
        // added here take part.
        final RunningEnvironment environment = new RunningEnvironment(null, null);
        environment.addManager(new OnStartListener() {
            @Override
            public void onStart() {
                // Adding the manager from inside another manager's onStart checks that it still
                // gets each hook exactly once.
                environment.addManager(late);
            }
        });
        environment.onCreate(RuntimeEnvironment.getApplication());
        settle(environment);
        settle(environment);
        assertEquals(Arrays.asList("start", "load", "initialized"), late.calls);
    }
}
