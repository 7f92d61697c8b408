package com.sina.sina973.bussiness.usrTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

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
        UsrTaskManager manager = UsrTaskManager.getInstance();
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
        assertEquals(Arrays.asList("share_app 请先登录"), errors);

        // no task is configured, so none is pending
        assertFalse(manager.isTaskPending("share_app"));

        // a pending key is handed out once
        manager.setPendingTaskKey("comment_album");
        assertEquals("comment_album", manager.pollPendingTaskKey());
        assertNull(manager.pollPendingTaskKey());
    }
}
