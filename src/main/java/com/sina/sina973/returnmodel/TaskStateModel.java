/*
 * Holds the state of one task: a sign cycle count, an excuse count, a key, the last time within
 * the cycle, a finish state for each special task, and a tiro flag. objectUpdate overwrites this
 * instance with another instance's values, so an existing object can take on new state in place,
 * and toString prints every field. Fields are read and written directly, with no checks.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TaskStateModel extends BaseModel implements Updatable<TaskStateModel> {

    private static final long serialVersionUID = 1L;

    private int continueSignCycle;
    private int excuseCount;
    private String key;
    private String lasttime_incycle;
    /**
     * Starts empty, but objectUpdate can replace it with the source's list, including a null one.
     */
    private List<SpecialTaskStateModel> objList = new ArrayList<SpecialTaskStateModel>();
    private boolean tiro;

    public int getContinueSignCycle() {
        return continueSignCycle;
    }

    public void setContinueSignCycle(int continueSignCycle) {
        this.continueSignCycle = continueSignCycle;
    }

    public int getExcuseCount() {
        return excuseCount;
    }

    public void setExcuseCount(int excuseCount) {
        this.excuseCount = excuseCount;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLasttime_incycle() {
        return lasttime_incycle;
    }

    public void setLasttime_incycle(String lasttime_incycle) {
        this.lasttime_incycle = lasttime_incycle;
    }

    public List<SpecialTaskStateModel> getObjList() {
        return objList;
    }

    public void setObjList(List<SpecialTaskStateModel> objList) {
        this.objList = objList;
    }

    public boolean isTiro() {
        return tiro;
    }

    public void setTiro(boolean tiro) {
        this.tiro = tiro;
    }

    @Override
    public void objectUpdate(TaskStateModel source) {
        // A null source leaves every field as it was.
        if (source == null) {
            return;
        }
        // Copies all six fields declared here, reading them directly because the source is also a
        // TaskStateModel.
        this.continueSignCycle = source.continueSignCycle;
        this.excuseCount = source.excuseCount;
        this.key = source.key;
        this.lasttime_incycle = source.lasttime_incycle;
        // The list is shared, not copied. After the call both objects point at the same list, so a
        // change made through either shows in both.
        this.objList = source.objList;
        this.tiro = source.tiro;
    }

    /**
     * Lists every field: UserTaskStateModel's text, which compares states, is built from it.
     */
    @Override
    public String toString() {
        // objList prints through the list's toString, which calls SpecialTaskStateModel.toString
        // on each element, for example objList=[SpecialTaskStateModel{absId=a1, finish=true}].
        // Null strings print as null.
        return "TaskStateModel{"
                + "continueSignCycle=" + continueSignCycle
                + ", excuseCount=" + excuseCount
                + ", key=" + key
                + ", lasttime_incycle=" + lasttime_incycle
                + ", objList=" + objList
                + ", tiro=" + tiro
                + "}";
    }
}
