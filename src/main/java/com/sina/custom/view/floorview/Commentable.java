/*
 * Describes one comment for the floor views: its ids, author, text, floor number and agree count,
 * plus two mutable flags, the open state and the zan flag.
 */
package com.sina.custom.view.floorview;

public interface Commentable {

    int getAgree();

    String getAuthorName();

    String getAuthorUid();

    String getCommend_id();

    String getCommentContent();

    String getContent();

    int getCommentFloorNum();
    
    String getImages_id();
    
    String getType();
    
    String getNewsid();
    
    int getOpenState();
    
    void setOpenState(int state);
    
    String getOuterid();
    
    String getOuterUid();
    
    boolean isHasZan() ;
    
    void setHasZan(boolean hasZan);
}
