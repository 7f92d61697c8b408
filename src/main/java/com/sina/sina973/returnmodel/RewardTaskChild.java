/*
 * Holds one reward task entry: an id, an alert message, the game it concerns, two image lists, a
 * remaining count, an int status and a position. Nothing here links these fields, so remainCount,
 * status and position hold whatever the setters last stored, and each defaults to 0.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class RewardTaskChild extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String alertMsg;
    /**
     * compressList holds ImageModel objects while imageList holds plain strings. Both start empty
     * and are filled separately, so their sizes need not match.
     */
    private List<ImageModel> compressList = new ArrayList<ImageModel>();
    /**
     * Null until set, so reading the game's fields needs a check first.
     */
    private MaoZhuaGameDetailModel game;
    private List<String> imageList = new ArrayList<String>();
    private int remainCount;
    private int status;
    /**
     * Starts at 0, which cannot be told apart from a position explicitly set to 0.
     */
    private int position;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public List<ImageModel> getCompressList() {
        return compressList;
    }

    public void setCompressList(List<ImageModel> compressList) {
        this.compressList = compressList;
    }

    public MaoZhuaGameDetailModel getGame() {
        return game;
    }

    public void setGame(MaoZhuaGameDetailModel game) {
        this.game = game;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
