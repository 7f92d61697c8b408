/*
 * Holds a comment total with a normal list and a hot list of CommentListModel; objectUpdate
 * replaces all three from another instance.
 */
package com.sina.engine.model;

import com.sina.engine.base.db4o.Updatable;

import java.util.ArrayList;
import java.util.List;

public class CommentModel extends BaseModel implements Updatable<CommentModel> {

    private static final long serialVersionUID = 1L;
    private int cmntCount;
    private List<CommentListModel> cmntList = new ArrayList<CommentListModel>();
    private List<CommentListModel> hotList = new ArrayList<CommentListModel>();

    public int getCmntCount() {
	return cmntCount;
    }

    public void setCmntCount(int cmntCount) {
	this.cmntCount = cmntCount;
    }

    public List<CommentListModel> getCmntList() {
	return cmntList;
    }

    /**
     * Refills this object's own list element by element, so cmntList stays the same list. A null
     * argument throws NullPointerException after the list has been cleared.
     */
    public void setCmntList(List<CommentListModel> cmntList) {
	this.cmntList.clear();
	this.cmntList.addAll(cmntList);
    }

    public List<CommentListModel> getHotList() {
	return hotList;
    }

    /**
     * Stores the reference itself, so after objectUpdate both models share one hotList; null is
     * accepted.
     */
    public void setHotList(List<CommentListModel> hotList) {
	this.hotList = hotList;
    }

    @Override
    public void objectUpdate(CommentModel instanse) {
	if (instanse != null) {
	    this.setCmntCount(instanse.getCmntCount());
	    this.setCmntList(instanse.getCmntList());
	    this.setHotList(instanse.getHotList());
	}
    }

}
