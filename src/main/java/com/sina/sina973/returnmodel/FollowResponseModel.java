/*
 * Carries a single int, MPointCount, in a BaseModel.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class FollowResponseModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Capitalised name as it stands, and it is 0 when never set.
     */
    private int MPointCount;

    public int getMPointCount() {
        return MPointCount;
    }

    public void setMPointCount(int MPointCount) {
        this.MPointCount = MPointCount;
    }
}
