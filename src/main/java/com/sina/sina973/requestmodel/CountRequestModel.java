/*
 * Carries two Strings, absId and mark, on top of RequestModel. Both stay null until set, and the
 * constructor only forwards url and method.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class CountRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String mark;

    public CountRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
