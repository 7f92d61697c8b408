/*
 * Pairs an absId string with rewardNewCount, an int that reads 0 when never set. No bounds are
 * checked, so any int, negatives included, is stored exactly as given.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class ReminderModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private int rewardNewCount;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public int getRewardNewCount() {
        return rewardNewCount;
    }

    public void setRewardNewCount(int rewardNewCount) {
        this.rewardNewCount = rewardNewCount;
    }
}
