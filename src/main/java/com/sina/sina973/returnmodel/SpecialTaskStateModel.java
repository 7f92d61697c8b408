/*
 * Records whether the special task with a given absId is finished. TaskStateModel keeps these in
 * its objList.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class SpecialTaskStateModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private boolean finish;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    @Override
    public String toString() {
        // For absId a1 and finish true this gives SpecialTaskStateModel{absId=a1, finish=true},
        // and a null absId prints as null.
        return "SpecialTaskStateModel{"
                + "absId=" + absId
                + ", finish=" + finish
                + "}";
    }
}
