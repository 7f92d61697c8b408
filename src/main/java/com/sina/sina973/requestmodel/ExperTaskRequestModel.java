/*
 * Gathers the fields for an expert task request: absId, identifier, step, imgUrl and the shared
 * deadline, gtoken and guid Strings. Every field is a String set through its setter after the
 * constructor forwards url and method to RequestModel.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class ExperTaskRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String deadline;
    private String gtoken;
    private String guid;
    private String identifier;
    /**
     * imgUrl is stored as given, with no URL parsing or check here.
     */
    private String imgUrl;
    /**
     * step is a String rather than a number, so any ordering or arithmetic on steps happens
     * outside this class.
     */
    private String step;

    public ExperTaskRequestModel(String url, String method) {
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

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
