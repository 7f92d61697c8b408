/*
 * Carries an error code, an error message and a purchase flag, each stored and returned unchanged.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class PurchaseReturnmodel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * errorCode defaults to 0, errorMsg to null and purchase to false, so an object never filled
     * reads as code 0 with no message and no purchase.
     */
    private int errorCode;
    private String errorMsg;
    private boolean purchase;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }
}
