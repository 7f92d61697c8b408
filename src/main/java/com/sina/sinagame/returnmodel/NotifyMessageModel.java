/*
 * Holds one notification message with an id, an int message type, text, a publish time string, the
 * commenter and two comment objects. objectUpdate overwrites all seven fields from another
 * instance, taking the anchor and comment objects by reference, and ignores a null source. No
 * field depends on another, so setters may be called in any order.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;
import com.sina.engine.model.CommentListAnchorModel;
import com.sina.engine.model.CommentListModel;

public class NotifyMessageModel extends BaseModel implements Updatable<NotifyMessageModel> {
	
    private static final long serialVersionUID = 1L;
    
    private String absId;
    /**
     * An int type code; this class attaches no meaning to its values.
     */
    private int msg_type;
    private String content;
    private String pub_time;
    private CommentListAnchorModel anchor;//评论发布人
    private CommentListModel comment;//最新评论
    /**
     * A second CommentListModel alongside comment; objectUpdate copies the two independently.
     */
    private CommentListModel commentObj;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public CommentListAnchorModel getAnchor() {
        return anchor;
    }

    public void setAnchor(CommentListAnchorModel anchor) {
        this.anchor = anchor;
    }

    public CommentListModel getComment() {
        return comment;
    }

    public void setComment(CommentListModel comment) {
        this.comment = comment;
    }

    public CommentListModel getCommentObj() {
        return commentObj;
    }

    public void setCommentObj(CommentListModel commentObj) {
        this.commentObj = commentObj;
    }

	@Override
	public void objectUpdate(NotifyMessageModel model) {
		if (model != null) {
			setAbsId(model.getAbsId());
			setMsg_type(model.getMsg_type());
			setContent(model.getContent());
			setPub_time(model.getPub_time());
			setAnchor(model.getAnchor());
			setComment(model.getComment());
			setCommentObj(model.getCommentObj());
		}		
	}
}
