/*
 * Request model holding one absId string beside the url and method given to RequestModel, with
 * absId left null until it is set.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class TopicDetailRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String absId;

    public TopicDetailRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }
}
