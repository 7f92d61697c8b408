/*
 * Extends RequestModel with two Strings, attribute and staticId, both null until their setters
 * run. The constructor only forwards url and method, and no field is validated or derived.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class EndRFPlayStatis extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String attribute;
    private String staticId;

    public EndRFPlayStatis(String url, String method) {
        super(url, method);
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getStaticId() {
        return staticId;
    }

    public void setStaticId(String staticId) {
        this.staticId = staticId;
    }
}
