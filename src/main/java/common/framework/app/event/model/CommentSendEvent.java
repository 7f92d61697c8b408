package common.framework.app.event.model;

import com.sina.sina973.returnmodel.SendCommentModel;

/**
 * Posted once a comment is sent: the returned comment, its kind (type: 0 a new comment, 1 an
 * edit) and action.
 */
public class CommentSendEvent {

    private SendCommentModel model;

    private int type;

    private int action;

    private String commentType;

    public SendCommentModel getModel() {
        return model;
    }

    public SendCommentModel getSendComment() {
        return model;
    }

    public void setModel(SendCommentModel model) {
        this.model = model;
    }

    public void setCommentModel(SendCommentModel model) {
        this.model = model;
    }

    public int getType() {
        return type;
    }

    public int getSendType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCommentType(int type) {
        this.type = type;
    }

    /**
     * Kind of what the comment was sent on, as the request named it (e.g. "forum").
     */
    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Id of what the comment was sent on; null without a model.
     */
    public String getTargetId() {
        return model == null ? null : model.getAbsId();
    }
}
