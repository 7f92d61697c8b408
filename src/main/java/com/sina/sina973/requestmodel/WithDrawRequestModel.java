/*
 * Request model with the same six strings as WithDrawDesRequestModel, deadline, gtoken, guid,
 * payAccount, payRealName and payValue, plus the url and method handed to RequestModel.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class WithDrawRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String deadline;
    private String gtoken;
    private String guid;
    private String payAccount;
    private String payRealName;
    /**
     * payValue is stored as text, so any conversion to a number and any limit on it must happen
     * outside this class.
     */
    private String payValue;

    /**
     * None of the six fields are set by construction, so each reads null until its setter runs.
     */
    public WithDrawRequestModel(String url, String method) {
        super(url, method);
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getGtoken() {
        return gtoken;
    }

    public void setGtoken(String gtoken) {
        this.gtoken = gtoken;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public String getPayRealName() {
        return payRealName;
    }

    public void setPayRealName(String payRealName) {
        this.payRealName = payRealName;
    }

    public String getPayValue() {
        return payValue;
    }

    public void setPayValue(String payValue) {
        this.payValue = payValue;
    }
}
