package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class UserRedeemCode extends BaseModel {

    private static final long serialVersionUID = 1L;

    private GameDetailModel game;
    private String absId;
    private String code;
    private int status;
    private String content;
    private String abstitle;
    private String price;

    public GameDetailModel getGame() {
        return game;
    }

    public void setGame(GameDetailModel game) {
        this.game = game;
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
