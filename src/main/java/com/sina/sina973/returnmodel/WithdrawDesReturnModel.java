/*
 * Holds six strings: an actual value, a handle value and description, a pay value, and a tax value
 * and description.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class WithdrawDesReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * All values are strings, so nothing here checks that actual, handle, tax and pay agree; a
     * caller doing arithmetic must parse them first.
     */
    private String actualValue;
    /**
     * Each description sits beside its value as a separate field; setting one leaves the other
     * unchanged.
     */
    private String handleDescription;
    private String handleValue;
    private String payValue;
    private String taxDescription;
    private String taxValue;

    public String getActualValue() {
        return actualValue;
    }

    public void setActualValue(String actualValue) {
        this.actualValue = actualValue;
    }

    public String getHandleDescription() {
        return handleDescription;
    }

    public void setHandleDescription(String handleDescription) {
        this.handleDescription = handleDescription;
    }

    public String getHandleValue() {
        return handleValue;
    }

    public void setHandleValue(String handleValue) {
        this.handleValue = handleValue;
    }

    public String getPayValue() {
        return payValue;
    }

    public void setPayValue(String payValue) {
        this.payValue = payValue;
    }

    public String getTaxDescription() {
        return taxDescription;
    }

    public void setTaxDescription(String taxDescription) {
        this.taxDescription = taxDescription;
    }

    public String getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(String taxValue) {
        this.taxValue = taxValue;
    }
}
