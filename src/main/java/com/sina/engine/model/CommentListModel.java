/*
 * Represents one comment: its text, time, floor number, agree count, nested replies, anchor object
 * and the item it belongs to. It is served through the Commentable interface and merged through
 * Updatable. Several Commentable methods simply forward to the plain getters, and the author name
 * and uid are read from the anchor. objectUpdate copies every field except hasZan and openState,
 * so those two values survive an update.
 */
package com.sina.engine.model;

import com.sina.custom.view.floorview.Commentable;
import com.sina.engine.base.db4o.Updatable;

import java.util.ArrayList;
import java.util.List;

public class CommentListModel extends BaseModel implements Commentable, Updatable<CommentListModel> {

    private static final long serialVersionUID = 1L;

    /**
     * Fold states. A new comment starts at openState -1, which equals none of these three, so a
     * state that was never set can be told apart from COLLAPSIBLE_STATE_NONE (0).
     */
    public static final int COLLAPSIBLE_STATE_NONE = 0;
    public static final int COLLAPSIBLE_STATE_SHRINKUP = 1;
    public static final int COLLAPSIBLE_STATE_SPREAD = 2;

    public static final int DEFAULT_MAX_LINE_COUNT = 5;

    /**
     * Static but not final: shared by all instances, reassignable, and not part of the serialized
     * form.
     */
    public static String newsType = "news";
    public static String videoType = "video";

    public static String imagesType = "pic";

    private String commend_id;
    private String content;
    private String pub_time;
    /**
     * Created once and never replaced: setReplyList refills this same list, so a reference
     * obtained from getReplyList keeps seeing later updates.
     */
    private List<CommentListModel> replyList = new ArrayList<CommentListModel>();
    private int floorNum;
    private CommentListAnchorModel anchor;
    private int agree;
    private String parent_id;
    private String images_id;
    private String type; // 评论所属的类型
    private String newsid;
    /**
     * Not copied by objectUpdate, like openState; in this class it changes only through setHasZan.
     */
    private boolean hasZan = false;

    private int commentType;

    private String outerid;// 视频的id或者新闻ID
    private String title;
    private String image_url;
    private String video_url;
    private boolean hot = false;

    private String outerUid;

    /**
     * 折叠状态
     */
    private int openState = -1;

    public void setCommend_id(String commend_id) {
	this.commend_id = commend_id;
    }

    @Override
    public String getCommend_id() {
	return commend_id;
    }

    public void setContent(String content) {
	this.content = content;
    }

    @Override
    public String getContent() {
	return content;
    }

    public void setPub_time(String pub_time) {
	this.pub_time = pub_time;
    }

    public String getPub_time() {
	return pub_time;
    }

    public int getCommentType() {
	return commentType;
    }

    public void setCommentType(int tp) {
	this.commentType = tp;
    }

    public List<CommentListModel> getReplyList() {
	return replyList;
    }

    /**
     * Copies the elements into the existing list instead of keeping the argument, so later changes
     * to the caller's list do not show here; the reply objects themselves are shared. A null
     * argument throws NullPointerException from addAll after the list has already been cleared.
     */
    public void setReplyList(List<CommentListModel> replyList) {
	this.replyList.clear();
	this.replyList.addAll(replyList);
    }

    public int getFloorNum() {
	return floorNum;
    }

    public void setFloorNum(int floorNum) {
	this.floorNum = floorNum;
    }

    @Override
    public int getOpenState() {
	return openState;
    }

    @Override
    public void setOpenState(int openState) {
	this.openState = openState;
    }

    public CommentListAnchorModel getAnchor() {
	return anchor;
    }

    public void setAnchor(CommentListAnchorModel anchor) {
	this.anchor = anchor;
    }

    @Override
    public int getAgree() {
	return agree;
    }

    public void setAgree(int agree) {
	this.agree = agree;
    }

    public String getParent_id() {
	return parent_id;
    }

    public void setParent_id(String parent_id) {
	this.parent_id = parent_id;
    }

    @Override
    public String getImages_id() {
	return images_id;
    }

    public void setImages_id(String images_id) {
	this.images_id = images_id;
    }

    @Override
    public String getType() {
	return type;
    }

    public void setType(String type) {
	this.type = type;
    }

    @Override
    public String getNewsid() {
	return newsid;
    }

    public void setNewsid(String newsid) {
	this.newsid = newsid;
    }

    @Override
    public boolean isHasZan() {
	return hasZan;
    }

    @Override
    public void setHasZan(boolean hasZan) {
	this.hasZan = hasZan;
    }

    @Override
    public String getOuterid() {
	return outerid;
    }

    public void setOuterid(String outerid) {
	this.outerid = outerid;
    }

    public String getTitle() {
	return title;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    public String getVideo_url() {
	return video_url;
    }

    public void setVideo_url(String video_url) {
	this.video_url = video_url;
    }

    public String getImage_url() {
	return image_url;
    }

    public void setImage_url(String image_url) {
	this.image_url = image_url;
    }

    @Override
    public String getOuterUid() {
	return outerUid;
    }

    public void setOuterUid(String outerUid) {
	this.outerUid = outerUid;
    }

    public boolean isHot() {
	return hot;
    }

    public void setHot(boolean hot) {
	this.hot = hot;
    }

    /**
     * A null argument is ignored. The anchor reference is shared with the source, while replies
     * are copied into this object's own list.
     */
    @Override
    public void objectUpdate(CommentListModel instanse) {
	if (instanse != null) {
	    this.setContent(instanse.getContent());
	    this.setPub_time(instanse.getPub_time());
	    this.setCommend_id(instanse.getCommend_id());
	    this.setReplyList(instanse.getReplyList());
	    this.setFloorNum(instanse.getFloorNum());
	    this.setAnchor(instanse.getAnchor());
	    this.setAgree(instanse.getAgree());
	    this.setParent_id(instanse.getParent_id());
	    this.setImages_id(instanse.getImages_id());
	    this.setType(instanse.getType());
	    this.setNewsid(instanse.getNewsid());
	    this.setCommentType(instanse.getCommentType());
	    this.setOuterid(instanse.getOuterid());
	    this.setOuterUid(instanse.getOuterUid());
	    this.setTitle(instanse.getTitle());
	    this.setImage_url(instanse.getImage_url());
	    this.setVideo_url(instanse.getVideo_url());
	    this.setHot(instanse.isHot());
	}
    }

    @Override
    public int getCommentFloorNum() {
	return getFloorNum();
    }

    @Override
    public String getCommentContent() {
	return getContent();
    }

    /**
     * Requires an anchor: if none was set, getAnchor returns null and this throws
     * NullPointerException; getAuthorUid below behaves the same way.
     */
    @Override
    public String getAuthorName() {
	return getAnchor().getNickName();
    }

    @Override
    public String getAuthorUid() {
	return getAnchor().getUid();
    }
}
