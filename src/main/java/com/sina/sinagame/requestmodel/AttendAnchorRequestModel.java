/*
 * Holds the parameters of a follow-anchor request, and AnchorAttentionProcess sets every field.
 * uid gets the anchor's id and usrid the user's account. guid, gtoken and deadline get the current
 * login values from UserManager, and action gets "attentionAnchor".
 */
package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class AttendAnchorRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String action;
    private String deadline;
    private String gtoken;
    private String guid;
    /**
     * uid names the anchor, not the user, while usrid holds the user's account; the getters return
     * both unchanged.
     */
    private String uid;
    private String usrid;

    public AttendAnchorRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsrid() {
        return usrid;
    }

    public void setUsrid(String usrid) {
        this.usrid = usrid;
    }
}
