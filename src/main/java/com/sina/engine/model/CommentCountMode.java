/*
 * Carries a single comment count plus two string tags for comment kinds.
 */
package com.sina.engine.model;

import com.sina.engine.base.db4o.Updatable;

public class CommentCountMode extends BaseModel implements
	Updatable<CommentCountMode> {

    private static final long serialVersionUID = 1L;

    public static final String COMMENT_TYPE_NEWS = "news";
    public static final String COMMENT_TYPE_PIC = "pic";

    /**
     * Starts at 0 until it is set.
     */
    private int comment_count;

    public void setComment_count(int comment_count) {
	this.comment_count = comment_count;
    }

    public int getComment_count() {
	return comment_count;
    }

    /**
     * Copies only the count; a null argument leaves it unchanged.
     */
    @Override
    public void objectUpdate(CommentCountMode instanse) {
	if (instanse != null) {
	    this.setComment_count(instanse.getComment_count());
	}
    }

}
