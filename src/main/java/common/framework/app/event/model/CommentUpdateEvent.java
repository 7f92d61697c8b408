package common.framework.app.event.model;

import com.sina.sina973.returnmodel.CommenItemtModel;

/**
 * A reply was added to a comment.
 */
public class CommentUpdateEvent {

    private CommenItemtModel comment;

    public CommenItemtModel getComment() {
        return comment;
    }

    public void setComment(CommenItemtModel comment) {
        this.comment = comment;
    }
}
