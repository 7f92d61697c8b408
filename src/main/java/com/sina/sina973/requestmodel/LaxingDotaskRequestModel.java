/*
 * Extends the deadline, gtoken and guid trio used across this package with absid and
 * sharePlatform, all Strings. The url and method reach the RequestModel constructor unchanged.
 * Each setter overwrites its field with no checks, so calling one twice keeps only the last value.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class LaxingDotaskRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String absid;
    private String deadline;
    private String gtoken;
    private String guid;
    /**
     * A free String, so no set of allowed values is enforced here.
     */
    private String sharePlatform;

    public LaxingDotaskRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAbsid() {
        return absid;
    }

    public void setAbsid(String absid) {
        this.absid = absid;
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

    public String getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }
}
