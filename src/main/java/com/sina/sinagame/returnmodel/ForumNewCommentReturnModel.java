/*
 * Wraps a single comment count for a forum item; objectUpdate copies that count from another
 * instance and leaves it unchanged when the source is null.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

public class ForumNewCommentReturnModel extends BaseModel implements Updatable<ForumNewCommentReturnModel> {
	/**评论数*/
	private int forumCountOfComm;

	public int getForumCountOfComm() {
		return forumCountOfComm;
	}

	public void setForumCountOfComm(int forumCountOfComm) {
		this.forumCountOfComm = forumCountOfComm;
	}

	@Override
	public void objectUpdate(ForumNewCommentReturnModel model) {
		if (model != null) {
			setForumCountOfComm(model.getForumCountOfComm());
		}
	}
	
	

}
