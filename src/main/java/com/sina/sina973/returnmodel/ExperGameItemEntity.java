/*
 * Holds one row of ExperGameDataEntity's dataList: a nested MaoZhuaGameDetailModel plus ints,
 * strings and a list of image strings. Every field is kept as given through getters and setters
 * that check nothing.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ExperGameItemEntity extends BaseModel {

    private static final long serialVersionUID = 1L;

    private MaoZhuaGameDetailModel game;
    /**
     * A bare int whose values this class neither defines nor checks, and it is 0 when never set.
     */
    private int status;
    private String tutorialId;
    private String webUrl;
    private String absId;
    /**
     * This is an int, while ExchangeReturnModel and FindRecommendListItemDataModel keep
     * remainCount as a long, so copying a value from those into this field needs an explicit
     * narrowing cast.
     */
    private int remainCount;
    private String alertMsg;
    /**
     * Starts empty rather than null, and setImageList replaces the list reference itself, so
     * callers holding the old list no longer share this one.
     */
    private List<String> imageList = new ArrayList<String>();

    public MaoZhuaGameDetailModel getGame() {
        return game;
    }

    public void setGame(MaoZhuaGameDetailModel game) {
        this.game = game;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTutorialId() {
        return tutorialId;
    }

    public void setTutorialId(String tutorialId) {
        this.tutorialId = tutorialId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
