/*
 * Records whether one user has liked one comment, as a comment id, a user id and a flag, and lets
 * an update copy all three from another instance.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

public class UserZanModel extends BaseModel implements Updatable<UserZanModel> {
    
    private static final long serialVersionUID = 1L;
    private String commentId;
    private String uid;
    /**
     * Starts false, so an object whose flag was never set reads as not liked.
     */
    private boolean hasZan = false;
    public String getCommentId() {
        return commentId;
    }
    
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
    
    public String getUid() {
        return uid;
    }
    
    public void setUid(String uid) {
        this.uid = uid;
    }
    
    public boolean isHasZan() {
        return hasZan;
    }
    
    public void setHasZan(boolean hasZan) {
        this.hasZan = hasZan;
    }
    
    @Override
    public void objectUpdate(UserZanModel object) {
        // A null source leaves every field unchanged; otherwise all three fields are overwritten,
        // including with null ids.
        if(object!=null) {
            this.setCommentId(object.getCommentId());
            this.setUid(object.getUid());
            this.setHasZan(object.isHasZan());            
        }
        
    }
    
}
