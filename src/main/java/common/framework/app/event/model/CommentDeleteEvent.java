/*
 * Carries only the deleted comment's id, which stays null until setCommentId runs.
 */
package common.framework.app.event.model;

/**
 * A comment was deleted.
 */
public class CommentDeleteEvent {

    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
