/*
 * Holds an int checkResult and a seed string.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class VerifyPhoneCodeReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Reads 0 until set; nothing here gives meaning to its values.
     */
    private int checkResult;
    /**
     * Null until setSeed runs; it is stored as given.
     */
    private String seed;

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }
}
