/*
 * Request model that stores guid, deadline and gtoken strings beside the url and method passed to
 * RequestModel.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class RequestTaskStateModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String guid;
    private String deadline;
    private String gtoken;

    /**
     * Only url and method are supplied here, and the three string fields remain null until their
     * setters are called.
     */
    public RequestTaskStateModel(String url, String method) {
        super(url, method);
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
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
}
