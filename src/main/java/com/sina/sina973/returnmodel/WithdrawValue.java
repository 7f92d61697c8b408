package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

/**
 * Pairs a float amount with a description string.
 */
public class WithdrawValue extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * A float holds about seven significant digits, so 0.1 is kept as the nearest float,
     * 0.100000001490116.
     */
    private float amount;
    private String description;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
