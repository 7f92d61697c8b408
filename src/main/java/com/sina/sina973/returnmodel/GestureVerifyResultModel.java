/*
 * Holds an int availableTime and a seed string in a BaseModel.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class GestureVerifyResultModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * No unit is stated in this class, and it is 0 when never set.
     */
    private int availableTime;
    private String seed;

    public int getAvailableTime() {
        return availableTime;
    }

    public void setAvailableTime(int availableTime) {
        this.availableTime = availableTime;
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }
}
