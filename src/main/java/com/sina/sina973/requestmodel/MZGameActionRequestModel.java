/*
 * Holds the widest field set in this group: deadline, gtoken and guid, attribute and the two event
 * fields, gameid, an identifier, a method String, and two int sizes, sHeight and sWidth. The url
 * and method reach the RequestModel constructor. Every setter assigns without checks, so unset
 * Strings stay null and unset sizes stay 0.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class MZGameActionRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String attribute;
    private String deadline;
    private String eventRef;
    private String eventSrc;
    private String gameid;
    private String gtoken;
    private String guid;
    private String identifier;
    /**
     * Distinct from the constructor's method parameter, which goes only to the superclass;
     * setMethod is the only way to fill this field.
     */
    private String method;
    /**
     * Plain int with no range check, so zero or negative sizes are accepted as given.
     */
    private int sHeight;
    private int sWidth;

    public MZGameActionRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getEventRef() {
        return eventRef;
    }

    public void setEventRef(String eventRef) {
        this.eventRef = eventRef;
    }

    public String getEventSrc() {
        return eventSrc;
    }

    public void setEventSrc(String eventSrc) {
        this.eventSrc = eventSrc;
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

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * The accessor names keep the lowercase s from the field names, giving getsHeight and
     * setsHeight; the same pattern holds for sWidth.
     */
    public int getsHeight() {
        return sHeight;
    }

    public void setsHeight(int sHeight) {
        this.sHeight = sHeight;
    }

    public int getsWidth() {
        return sWidth;
    }

    public void setsWidth(int sWidth) {
        this.sWidth = sWidth;
    }
}
