/*
 * Wraps a list of TopicAttendStateItem entries.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TopicAttendStateReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty rather than null; setList stores the given reference, so a null passed in makes
     * getList return null.
     */
    private List<TopicAttendStateItem> list = new ArrayList<TopicAttendStateItem>();

    public List<TopicAttendStateItem> getList() {
        return list;
    }

    public void setList(List<TopicAttendStateItem> list) {
        this.list = list;
    }
}
