/*
 * Holds only the guid, gtoken and deadline Strings on top of the url and method given to
 * RequestModel. Each stays null until its setter is called, and no value is checked.
 */
package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class GameRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String deadline;
    private String gtoken;
    private String guid;

    public GameRequestModel(String url, String method) {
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
}
