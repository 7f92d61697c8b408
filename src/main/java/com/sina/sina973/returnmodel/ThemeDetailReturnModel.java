/*
 * Carries one theme's detail: its id, image and title, a post-block flag with its message, a game
 * id, a list of TopicAnchorModel entries, an ad slot id, a StatModel and a list of HotTopicDetail
 * items, all exposed through plain accessors.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ThemeDetailReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String absImage;
    private String abstitle;
    /**
     * Kept apart from forbidPost; nothing here ties the two, so the message may be set while the
     * flag is false.
     */
    private String forbidPostMsg;
    private String gameId;
    /**
     * Declared as ArrayList, not List, and not initialised, so getMaster returns null until
     * setMaster runs, unlike top.
     */
    private ArrayList<TopicAnchorModel> master;
    private String sectionDetailAdMidId;
    private StatModel stat;
    /**
     * Starts as an empty list, so getTop is non-null until setTop is given null; setTop keeps the
     * caller's list itself rather than a copy.
     */
    private List<HotTopicDetail> top = new ArrayList<HotTopicDetail>();
    private boolean forbidPost;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getForbidPostMsg() {
        return forbidPostMsg;
    }

    public void setForbidPostMsg(String forbidPostMsg) {
        this.forbidPostMsg = forbidPostMsg;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public ArrayList<TopicAnchorModel> getMaster() {
        return master;
    }

    public void setMaster(ArrayList<TopicAnchorModel> master) {
        this.master = master;
    }

    public String getSectionDetailAdMidId() {
        return sectionDetailAdMidId;
    }

    public void setSectionDetailAdMidId(String sectionDetailAdMidId) {
        this.sectionDetailAdMidId = sectionDetailAdMidId;
    }

    public StatModel getStat() {
        return stat;
    }

    public void setStat(StatModel stat) {
        this.stat = stat;
    }

    public List<HotTopicDetail> getTop() {
        return top;
    }

    public void setTop(List<HotTopicDetail> top) {
        this.top = top;
    }

    public boolean isForbidPost() {
        return forbidPost;
    }

    public void setForbidPost(boolean forbidPost) {
        this.forbidPost = forbidPost;
    }
}
