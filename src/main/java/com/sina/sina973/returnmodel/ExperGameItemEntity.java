package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class ExperGameItemEntity extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int status;
    private MaoZhuaGameDetailModel game;
    private String webUrl;
    private String tutorialId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MaoZhuaGameDetailModel getGame() {
        return game;
    }

    public void setGame(MaoZhuaGameDetailModel game) {
        this.game = game;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getTutorialId() {
        return tutorialId;
    }

    public void setTutorialId(String tutorialId) {
        this.tutorialId = tutorialId;
    }
}
