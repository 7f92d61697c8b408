/*
 * Checks two parts of the user-task code under Robolectric. The first test covers the task manager
 * asked to run a task while no one is signed in, and its one-shot pending-task key. The second
 * covers the config manager's ordering of the treasure boxes inside a daily task.
 */
package com.sina.sina973.bussiness.usrTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sina.sina973.returnmodel.TaskModel;
import com.sina.sina973.returnmodel.TreasureBoxConf;
import com.sina.sina973.returnmodel.UserTaskListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsrTaskManagerTest {

    @Test
    public void taskIsRefusedWhileSignedOutAndNothingIsPending() {
        // The manager comes from getInstance, so state left by earlier tests stays in it; these
        // assertions expect no signed-in user and no loaded task config.
        UsrTaskManager manager = UsrTaskManager.getInstance();
        // Both callbacks write to one list, so a stray onSuccess would also make the equality
        // check below fail instead of going unnoticed.
        final List<String> errors = new ArrayList<String>();
        manager.doTask("share_app", new UsrTaskManager.TaskCallback() {
            @Override
            public void onSuccess(String taskKey, long amount, String msg) {
                errors.add("success " + taskKey);
            }

            @Override
            public void onError(String taskKey, String msg) {
                errors.add(taskKey + " " + msg);
            }
        });
        // Exactly one entry is expected: onError with the task key and the sign-in message, with
        // no success and no second error.
        assertEquals(Arrays.asList("share_app 请先登录"), errors);

        // no task is configured, so none is pending
        assertFalse(manager.isTaskPending("share_app"));

        // a pending key is handed out once
        manager.setPendingTaskKey("comment_album");
        // The poll returns the key set just above and clears it, so the next poll gets null and
        // the same pending key is not handed out twice.
        assertEquals("comment_album", manager.pollPendingTaskKey());
        assertNull(manager.pollPendingTaskKey());
    }

    @Test
    public void treasureBoxesAreOrderedBySortWithUnsortedOnesLast() {
        List<TreasureBoxConf> boxes = new ArrayList<TreasureBoxConf>();
        // Sort values 3, null, 1, 2 place one unsorted box between sorted ones.
        for (String sort : new String[]{"3", null, "1", "2"}) {
            TreasureBoxConf box = new TreasureBoxConf();
            box.setSort(sort);
            boxes.add(box);
        }
        TaskModel task = new TaskModel();
        task.setKey("dig_treasure_box");
        task.setTreasureBoxConf(boxes);
        UserTaskListModel config = new UserTaskListModel();
        config.setDaily(new ArrayList<TaskModel>(Arrays.asList(task)));

        // normalizeTaskList is expected to order the boxes by sort and to turn the null sort into
        // an empty string placed last.
        UserTaskListModel normalized = new TaskConfigManager().normalizeTaskList(config);

        List<String> sorts = new ArrayList<String>();
        for (TreasureBoxConf box : normalized.getDaily().get(0).getTreasureBoxConf()) {
            sorts.add(box.getSort());
        }
        // Worked case: input 3, null, 1, 2 comes out as 1, 2, 3, then "" for the box that had
        // null; the compare reads the strings the boxes hold after normalizing.
        assertEquals(Arrays.asList("1", "2", "3", ""), sorts);
    }
}
