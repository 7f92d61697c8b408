/*
 * Wraps a list of HotTopicDetail entries.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class UserTopicModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty; setList keeps the caller's list itself, so later changes to it show here.
     */
    private List<HotTopicDetail> list = new ArrayList<HotTopicDetail>();

    public List<HotTopicDetail> getList() {
        return list;
    }

    public void setList(List<HotTopicDetail> list) {
        this.list = list;
    }
}
