/*
 * Holds the ID and title strings of one reply entry, the element type of MyTopicReplyListModel's
 * list. Both stay null until set.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class MyForumReplyReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;

    private String abstitle;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }
}
