package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class ExperGameItemEntity extends BaseModel {

    private static final long serialVersionUID = 1L;

    private MaoZhuaGameDetailModel game;
    private int status;
    private String tutorialId;
    private String webUrl;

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
}
