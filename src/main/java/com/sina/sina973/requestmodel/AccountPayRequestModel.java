/*
 * Plain value holder for a request carrying an orderNo: the constructor only forwards url and
 * method to RequestModel, and the four strings stay null until set.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class AccountPayRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    /**
     * guid, gtoken and deadline are the same trio that VerifyConfigRequest fills from
     * UserManager's current user for its own request.
     */
    private String deadline;
    private String gtoken;
    private String guid;
    private String orderNo;

    public AccountPayRequestModel(String url, String method) {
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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
