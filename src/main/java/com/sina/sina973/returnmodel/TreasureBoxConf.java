/*
 * Holds two int amounts and a sort string.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class TreasureBoxConf extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int amount;
    /**
     * Separate from amount; nothing here adds them, so a caller wanting their total, for example
     * 10 plus 5 giving 15, must sum them itself.
     */
    private int exraAmount;
    private String sort;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getExraAmount() {
        return exraAmount;
    }

    public void setExraAmount(int exraAmount) {
        this.exraAmount = exraAmount;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
