/*
 * Holds one red packet task: id, image and title strings, the game it belongs to in app, text
 * content, several time values kept as strings, a float price, a status string, a task url and the
 * users listed with it. The time fields are plain strings with no parsing here, so comparing them
 * or counting down from them is left to the caller. userList is the only field that starts
 * non-null. Every other object field is null until set.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class RedPacketTaskModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String absImage;
    private String abstitle;
    private MaoZhuaGameDetailModel app;
    private String content;
    /**
     * createtime, currenttime, effectdeadline and leftTime are all stored as given. No format is
     * checked, and no value is derived from another.
     */
    private String createtime;
    private String currenttime;
    private String effectdeadline;
    private String leftTime;
    /**
     * Being a float, a value such as 0.1 is held only approximately, so callers round it when they
     * show it.
     */
    private float price;
    /**
     * status is a free string. Nothing in this class limits which values it may take.
     */
    private String status;
    private String taskUrl;
    /**
     * Starts empty. setUserList swaps in the caller's list object without copying it.
     */
    private List<RedPacketUser> userList = new ArrayList<RedPacketUser>();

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

    public MaoZhuaGameDetailModel getApp() {
        return app;
    }

    public void setApp(MaoZhuaGameDetailModel app) {
        this.app = app;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCurrenttime() {
        return currenttime;
    }

    public void setCurrenttime(String currenttime) {
        this.currenttime = currenttime;
    }

    public String getEffectdeadline() {
        return effectdeadline;
    }

    public void setEffectdeadline(String effectdeadline) {
        this.effectdeadline = effectdeadline;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public List<RedPacketUser> getUserList() {
        return userList;
    }

    public void setUserList(List<RedPacketUser> userList) {
        this.userList = userList;
    }
}
