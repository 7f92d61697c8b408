/*
 * Holds a response made of an int money amount and a success flag, which read 0 and false until
 * their setters run.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class RPreminderReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int money;
    private boolean success;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
