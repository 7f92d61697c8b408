/*
 * Holds one long amount, 0 until setAmount is called; no sign or range is enforced.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class DoTaskReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private long amount;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
