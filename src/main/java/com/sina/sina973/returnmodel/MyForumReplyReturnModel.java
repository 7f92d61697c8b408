package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class MyForumReplyReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String abstitle;

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }
}
