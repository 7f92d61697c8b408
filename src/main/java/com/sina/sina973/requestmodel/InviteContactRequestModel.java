/*
 * Bundles five String values, deadline, gtoken, guid, name and phone, on top of the url and method
 * handed to the RequestModel constructor. Every setter assigns its argument unchanged, so null,
 * empty or badly formed phone values pass through untouched, and any field never set stays null.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class InviteContactRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String deadline;
    private String gtoken;
    private String guid;
    private String name;
    private String phone;

    public InviteContactRequestModel(String url, String method) {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
