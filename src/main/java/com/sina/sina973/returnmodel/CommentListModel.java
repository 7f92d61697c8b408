/*
 * Keeps two separate comment lists, hot and normal, each started empty; an item can appear in
 * both, since nothing here checks for overlap.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CommentListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Replaced whole by setHot_list; the stored list is the caller's own.
     */
    private List<CommentListItemtModel> hot_list = new ArrayList<CommentListItemtModel>();
    private List<CommentListItemtModel> normal_list = new ArrayList<CommentListItemtModel>();

    public List<CommentListItemtModel> getHot_list() {
        return hot_list;
    }

    public void setHot_list(List<CommentListItemtModel> hot_list) {
        this.hot_list = hot_list;
    }

    public List<CommentListItemtModel> getNormal_list() {
        return normal_list;
    }

    public void setNormal_list(List<CommentListItemtModel> normal_list) {
        this.normal_list = normal_list;
    }
}
