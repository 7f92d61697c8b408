/*
 * Checks the task screen against the tasks already held by the shared UsrTaskManager, with a local
 * server that answers every request with a failure code. openTaskList registers the activity as
 * the running app's foreground one, then starts it. It then idles the main looper until the
 * fragment's adapter exists. Each test first clears the manager's task-state map, which is shared
 * and outlives a test, and fills it with keyed tasks. One test checks where each task lands. The
 * other adds a download task while the screen is open, posts a task-complete event, and waits for
 * its games to be linked.
 */
package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.TaskActivity;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.returnmodel.SpecialTaskModel;
import com.sina.sina973.returnmodel.TaskModel;
import com.sina.sina973.returnmodel.TaskStateModel;
import com.sina.sina973.utils.AppLaunchUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The task list screen: its worker collects the user's tasks, the sign-in task becomes the header
 * (not yet signed: "立即签到"), the test-play task its header entry, and the rest the list.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListFragmentTest {

    /**
     * Every request gets result 500 with empty data, so what the screen shows comes from the task
     * states the tests put into UsrTaskManager.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                return "{\"result\":\"500\",\"message\":\"\",\"data\":{}}";
            }
        };
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next setUp starts its own server.
        server.stop();
    }

    /**
     * Only the key is set; the key alone decides whether a task becomes the header, the test-play
     * entry or a list row.
     */
    private static TaskModel task(String key) {
        TaskModel task = new TaskModel();
        task.setKey(key);
        return task;
    }

    /** Opens the task screen and waits for its list. */
    private static TaskListFragment openTaskList() throws InterruptedException {
        ActivityController<TaskActivity> controller = Robolectric.buildActivity(TaskActivity.class);
        // The screen is opened from a running app, whose foreground activity asks for the
        // download records' permission.
        AppLaunchUtils.onActivityResumed(controller.get());
        // setup() runs the activity through create, start and resume before the fragment is looked
        // up in fmSubContent.
        TaskActivity activity = controller.setup().get();
        TaskListFragment fragment = (TaskListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fmSubContent);
        // Polls up to 200 times at 25 ms, about 5 s, draining the main looper each time. If the
        // adapter never appears, the fragment is returned with a null taskAdapter and the caller's
        // assertions fail.
        for (int i = 0; i < 200 && fragment.taskAdapter == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return fragment;
    }

    @Test
    public void signInIsTheHeaderAndTheOtherTasksTheList() throws Exception {
        // getTaskStates returns the manager's live map, so clearing it drops any tasks left by an
        // earlier test in the same process.
        Map<TaskModel, TaskStateModel> states = UsrTaskManager.getInstance().getTaskStates();
        states.clear();
        states.put(task("sign_in"), new TaskStateModel());
        states.put(task("test_play_game"), new TaskStateModel());
        states.put(task("active_in_app"), new TaskStateModel());

        TaskListFragment fragment = openTaskList();
        TaskActivity activity = (TaskActivity) fragment.getActivity();

        // The header button shows the not-yet-signed label because the sign-in state is a fresh
        // TaskStateModel.
        assertEquals("立即签到", ((TextView) activity.findViewById(R.id.signin_now_button)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.test_play_layout).getVisibility());
        // only active_in_app is a list row
        assertEquals(1, fragment.taskAdapter.getItemCount());
    }

    private static SpecialTaskModel game(String absId) {
        SpecialTaskModel game = new SpecialTaskModel();
        game.setAbsId(absId);
        return game;
    }

    @Test
    public void aCompletedTaskLinksTheDownloadTaskGames() throws Exception {
        // No download task yet: it is added only after the screen is open, to check that a later
        // completion event picks it up.
        Map<TaskModel, TaskStateModel> states = UsrTaskManager.getInstance().getTaskStates();
        states.clear();
        states.put(task("sign_in"), new TaskStateModel());
        states.put(task("active_in_app"), new TaskStateModel());

        TaskListFragment fragment = openTaskList();

        // a task completes, and the user's tasks now hold a download task with two games
        TaskModel download = task("download_game");
        List<SpecialTaskModel> games = new ArrayList<>();
        games.add(game("g1"));
        games.add(game("g2"));
        download.setObjList(games);
        states.put(download, new TaskStateModel());
        // TaskCompleteEvent is an inner class, so it is created on the manager instance; it is
        // posted on the default EventBus.
        EventBus.getDefault().post(UsrTaskManager.getInstance().new TaskCompleteEvent());
        // Same 5 s polling as openTaskList. It stops only when both games have a linked game
        // object.
        for (int i = 0; i < 200 && (games.get(0).getGame() == null || games.get(1).getGame() == null); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // each game of the download task is linked to its details
        assertNotNull(games.get(0).getGame());
        // Each linked game carries the same absId as the entry it was matched from, e.g. g1 to g1.
        assertEquals("g1", games.get(0).getGame().getAbsId());
        assertNotNull(games.get(1).getGame());
        assertEquals("g2", games.get(1).getGame().getAbsId());
    }
}
