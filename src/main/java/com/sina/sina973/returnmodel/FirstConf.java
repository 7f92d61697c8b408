/*
 * Holds an int first_amount and a string first_desc in a BaseModel.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class FirstConf extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * An int with no unit or range stated here, and it is 0 when never set.
     */
    private int first_amount;
    private String first_desc;

    public int getFirst_amount() {
        return first_amount;
    }

    public void setFirst_amount(int first_amount) {
        this.first_amount = first_amount;
    }

    public String getFirst_desc() {
        return first_desc;
    }

    public void setFirst_desc(String first_desc) {
        this.first_desc = first_desc;
    }
}
