package com.sina.sina973.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TaskStateModel extends BaseModel implements Updatable<TaskStateModel> {

    private static final long serialVersionUID = 1L;

    private String lasttime_incycle;
    private int continueSignCycle;
    private int excuseCount;
    private List<SpecialTaskStateModel> objList = new ArrayList<SpecialTaskStateModel>();
    private boolean tiro;
    private String key;

    public String getLasttime_incycle() {
        return lasttime_incycle;
    }

    public void setLasttime_incycle(String lasttime_incycle) {
        this.lasttime_incycle = lasttime_incycle;
    }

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void objectUpdate(TaskStateModel source) {
        if (source == null) {
            return;
        }
        this.lasttime_incycle = source.lasttime_incycle;
        this.continueSignCycle = source.continueSignCycle;
        this.excuseCount = source.excuseCount;
        this.objList = source.objList;
        this.tiro = source.tiro;
        this.key = source.key;
    }

    /**
     * Lists every field: UserTaskStateModel's text, which compares states, is built from it.
     */
    @Override
    public String toString() {
        return "TaskStateModel{"
                + "lasttime_incycle=" + lasttime_incycle
                + ", continueSignCycle=" + continueSignCycle
                + ", excuseCount=" + excuseCount
                + ", objList=" + objList
                + ", tiro=" + tiro
                + ", key=" + key
                + "}";
    }
}
