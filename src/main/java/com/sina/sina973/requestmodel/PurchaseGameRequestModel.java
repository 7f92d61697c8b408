/*
 * Bundles eight String fields, deadline, gameid, gtoken, guid, identifier, sdkVersion, trackerKey
 * and uid, for a request whose url and method go to RequestModel. No field is an int, so every
 * unset value reads null rather than 0. Each setter stores its argument as given.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class PurchaseGameRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String deadline;
    private String gameid;
    private String gtoken;
    private String guid;
    private String identifier;
    /**
     * Kept as an opaque String; no version parsing or comparison happens here.
     */
    private String sdkVersion;
    private String trackerKey;
    /**
     * Separate from guid, and the class does not check that the two agree.
     */
    private String uid;

    public PurchaseGameRequestModel(String url, String method) {
        super(url, method);
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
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

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getTrackerKey() {
        return trackerKey;
    }

    public void setTrackerKey(String trackerKey) {
        this.trackerKey = trackerKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
