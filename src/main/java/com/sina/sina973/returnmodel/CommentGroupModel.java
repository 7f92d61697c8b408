/*
 * Wraps a list of CommenItemtModel entries, started empty; setList keeps the caller's list rather
 * than copying it.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CommentGroupModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<CommenItemtModel> list = new ArrayList<CommenItemtModel>();

    public List<CommenItemtModel> getList() {
        return list;
    }

    public void setList(List<CommenItemtModel> list) {
        this.list = list;
    }
}
