/*
 * Holds the parameters of a forum request: absId, report and the guid, gtoken and deadline trio.
 * Each is a String stored by its setter unchanged and null until set, while url and method go to
 * RequestModel.
 */
package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class ForumRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String deadline;
    private String gtoken;
    private String guid;
    /**
     * report is plain text, with no length or format check in this class.
     */
    private String report;

    public ForumRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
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

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }
}
