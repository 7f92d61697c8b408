/*
 * Holds one record: an id, a pay value and an update time, all as strings.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class WithDrawRecordItemModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    /**
     * Kept as text, so summing records requires parsing each value first.
     */
    private String payValue;
    /**
     * Stored as given; nothing here parses or orders by it.
     */
    private String updateTime;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getPayValue() {
        return payValue;
    }

    public void setPayValue(String payValue) {
        this.payValue = payValue;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
