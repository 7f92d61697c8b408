package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class MyForumReplyReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;
}
