package com.sina.sina973.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sina.sina973.LocalServer;
import com.sina.sina973.R;
import com.sina.sina973.activity.TaskActivity;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.returnmodel.TaskModel;
import com.sina.sina973.returnmodel.TaskStateModel;
import com.sina.sina973.utils.AppLaunchUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * The task list screen: its worker collects the user's tasks, the sign-in task becomes the header
 * (not yet signed: "立即签到"), the test-play task its header entry, and the rest the list.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListFragmentTest {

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
        server.stop();
    }

    private static TaskModel task(String key) {
        TaskModel task = new TaskModel();
        task.setKey(key);
        return task;
    }

    @Test
    public void signInIsTheHeaderAndTheOtherTasksTheList() throws Exception {
        Map<TaskModel, TaskStateModel> states = UsrTaskManager.getInstance().getTaskStates();
        states.clear();
        states.put(task("sign_in"), new TaskStateModel());
        states.put(task("test_play_game"), new TaskStateModel());
        states.put(task("active_in_app"), new TaskStateModel());

        ActivityController<TaskActivity> controller = Robolectric.buildActivity(TaskActivity.class);
        // The screen is opened from a running app, whose foreground activity asks for the
        // download records' permission.
        AppLaunchUtils.onActivityResumed(controller.get());
        TaskActivity activity = controller.setup().get();
        TaskListFragment fragment = (TaskListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fmSubContent);
        for (int i = 0; i < 200 && fragment.taskAdapter == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("立即签到", ((TextView) activity.findViewById(R.id.signin_now_button)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(2131297816).getVisibility());
        // only active_in_app is a list row
        assertEquals(1, fragment.taskAdapter.getItemCount());
    }
}
