/*
 * Describes one forum comment: id, floor, post time, author, text, an id/title/greeting trio, a
 * fake-data flag, and nested replies of the same type, so comments form a tree. objectUpdate
 * copies every field except isFake from a non-null newer model, taking the author and the reply
 * list by reference. A comment keeps isFake false unless setFake is called, and objectUpdate never
 * changes that flag.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论数model
 *
 */
public class ForumCommentModel extends BaseModel implements Updatable<ForumCommentModel>{

    /**
     * 评论id
     */
    private String commend_id;

    /**
     * 楼层数
     */
    private String floor;

    /**
     * 是否是假数据
     */
    private boolean isFake = false;
    /**
     * 时间 格式 "yyyy-MM-dd hh:mm:ss"
     * <p>
     * 如2013-08-08 08:08:08
     * </p>
     */
    private String pub_time;

    /**
     * 评论发表者
     */
    private ForumPostAuthorModel anchor;

    /**
     * 评论内容 包含楼中的回复内容
     */
    private String content;

    /**
     * 评论联盟的id
     */
    private String absId;

    /**
     * 欢迎语
     */
    private String addAlert;

    /**
     * 欢迎语标题标题
     */
    private String abstitle;

    /**
     * 回复列表
     */
    private List<ForumCommentModel> replyList = new ArrayList<ForumCommentModel>();

    /**
     * @return 评论id
     */
    public String getCommend_id(){
        return commend_id;
    }

    /**
     * @param commend_id
     *            评论id
     */
    public void setCommend_id(String commend_id){
        this.commend_id = commend_id;
    }

    /**
     * @return floor 楼层数
     */
    public String getFloor() {
        return floor;
    }

    /**
     * @param floor
     *            楼层数
     */
    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * @return pub_time 时间 格式 "yyyy-MM-dd hh:mm:ss"
     *         <p>
     *         如2013-08-08 08:08:08
     *         </p>
     */
    public String getPub_time(){
        // Returned as the raw string; this class does no parsing or format check on it.
        return pub_time;
    }

    /**
     * @param pub_time
     *            时间 格式 "yyyy-MM-dd hh:mm:ss"
     *            <p>
     *            如2013-08-08 08:08:08
     *            </p>
     */
    public void setPub_time(String pub_time){
        this.pub_time = pub_time;
    }

    /**
     * @return anchor 评论发表者
     */
    public ForumPostAuthorModel getAnchor(){
        return anchor;
    }

    /**
     * @param anchor
     *            评论发表者
     */
    public void setAnchor(ForumPostAuthorModel anchor){
        this.anchor = anchor;
    }

    /**
     * @return content 评论内容 包含楼中的回复内容
     */
    public String getContent(){
        return content;
    }

    /**
     * @param content
     *            评论内容 包含楼中的回复内容
     */
    public void setContent(String content){
        this.content = content;
    }

    /**
     * @return isFake 是否是假数据
     */
    public boolean isFake(){
        // Local flag only. objectUpdate leaves it as it was, so a fake comment updated from server
        // data still reports true.
        return isFake;
    }

    /**
     * @param isFake
     *            是否是假数据
     */
    public void setFake(boolean isFake){
        this.isFake = isFake;
    }

    public String getAbsId(){
        return absId;
    }

    public void setAbsId(String absId){
        this.absId = absId;
    }

    public String getAddAlert(){
        return addAlert;
    }

    public void setAddAlert(String addAlert){
        this.addAlert = addAlert;
    }

    public String getAbstitle(){
        return abstitle;
    }

    public void setAbstitle(String abstitle){
        this.abstitle = abstitle;
    }

    /**
     * Starts as an empty list, but setReplyList and objectUpdate can replace it with null or with
     * another comment's list, which is then shared.
     */
    public List<ForumCommentModel> getReplyList(){
        return replyList;
    }

    /**
     * Unlike the list setters in ConfigChannelModel, this assigns the reference instead of copying
     * elements.
     */
    public void setReplyList(List<ForumCommentModel> replyList){
        this.replyList = replyList;
    }

    /**
     * Copies nine of the ten fields, skipping isFake. A null newModel leaves the comment
     * unchanged.
     */
    @Override
    public void objectUpdate(ForumCommentModel newModel){
        if(newModel != null){
            this.setContent(newModel.getContent());
            this.setAnchor(newModel.getAnchor());
            this.setCommend_id(newModel.getCommend_id());
            this.setPub_time(newModel.getPub_time());
            this.setAbsId(newModel.getAbsId());
            this.setAbstitle(newModel.getAbstitle());
            this.setAddAlert(newModel.getAddAlert());
            // Shares newModel's reply list, so later edits made through either object's
            // getReplyList reach both.
            this.setReplyList(newModel.getReplyList());
            this.setFloor(newModel.getFloor());
        }
    }
}
