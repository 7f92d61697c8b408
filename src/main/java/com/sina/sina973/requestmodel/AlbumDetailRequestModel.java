/*
 * Plain value holder pairing one absId with the guid, gtoken and deadline trio; the constructor
 * only forwards url and method to RequestModel.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class AlbumDetailRequestModel extends RequestModel {

    /**
     * Fixed so serialized instances keep matching this class between builds.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until setAbsId runs; nothing here rejects a missing or empty id.
     */
    private String absId;
    private String deadline;
    private String gtoken;
    private String guid;

    public AlbumDetailRequestModel(String url, String method) {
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
}
