/*
 * Holds one row of promotion detail: a complete count, income, a settle status code and a time
 * string, each stored as given.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class PromotionDetailListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int completeCount;
    /**
     * A float, so amounts like 0.1 are stored inexactly; round the value before showing it.
     */
    private float inCome;
    /**
     * An int code whose values this class does not define; it defaults to 0.
     */
    private int settlestatus;
    private String time;

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public float getInCome() {
        return inCome;
    }

    public void setInCome(float inCome) {
        this.inCome = inCome;
    }

    public int getSettlestatus() {
        return settlestatus;
    }

    public void setSettlestatus(int settlestatus) {
        this.settlestatus = settlestatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
