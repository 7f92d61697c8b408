/*
 * Pairs a long count with a list of MyForumReplyReturnModel entries that starts empty.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MyTopicReplyListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Set on its own: nothing here keeps it equal to list.size(), so count may differ from the
     * entries actually held.
     */
    private long count;
    private List<MyForumReplyReturnModel> list = new ArrayList<MyForumReplyReturnModel>();

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public List<MyForumReplyReturnModel> getList() {
        return list;
    }

    public void setList(List<MyForumReplyReturnModel> list) {
        this.list = list;
    }
}
