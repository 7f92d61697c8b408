/*
 * Checks that UserTaskStateModel's toString text depends on the values nested inside it, here one
 * daily task that holds one special task. The state helper builds that tree with only the excuse
 * count and the finish flag varying.
 */
package com.sina.sina973.returnmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UserTaskStateModelTest {

    private static UserTaskStateModel state(int excuseCount, boolean finished) {
        SpecialTaskStateModel special = new SpecialTaskStateModel();
        special.setAbsId("7");
        special.setFinish(finished);
        TaskStateModel task = new TaskStateModel();
        task.setKey("daily");
        task.setExcuseCount(excuseCount);
        List<SpecialTaskStateModel> objList = new ArrayList<SpecialTaskStateModel>();
        objList.add(special);
        task.setObjList(objList);
        List<TaskStateModel> daily = new ArrayList<TaskStateModel>();
        daily.add(task);
        UserTaskStateModel model = new UserTaskStateModel();
        model.setDaily(daily);
        return model;
    }

    // UserTaskManager keeps the held state when the new one prints the same text.
    @Test
    public void textChangesOnlyWithTheValues() {
        // Two trees built separately with equal values must print the same text. Changing either
        // the excuse count from 2 to 3 or the nested finish flag must change it.
        assertEquals(state(2, false).toString(), state(2, false).toString());
        assertNotEquals(state(2, false).toString(), state(3, false).toString());
        assertNotEquals(state(2, false).toString(), state(2, true).toString());
    }
}
