/*
 * Collects six String values, attribute, blockId, eventRef, eventSrc, method and statId, for a
 * request built from a url and method passed to RequestModel. Unlike most siblings it carries no
 * deadline, gtoken or guid fields.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class MZAdStatRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String attribute;
    private String blockId;
    private String eventRef;
    private String eventSrc;
    /**
     * This private field is separate from the constructor's method argument, which goes only to
     * the superclass; it stays null until setMethod is called.
     */
    private String method;
    private String statId;

    public MZAdStatRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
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

    /**
     * Returns this class's own method field, not the value given to the constructor.
     */
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getStatId() {
        return statId;
    }

    public void setStatId(String statId) {
        this.statId = statId;
    }
}
