/*
 * Holds one entry with an id, title, a code string, content text, a GameDetailModel, a price
 * string and an int status, all behind plain accessors.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class UserRedeemCode extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String abstitle;
    private String code;
    private String content;
    private GameDetailModel game;
    /**
     * Price is a string, so it is kept as text here; any arithmetic needs parsing by the caller
     * first.
     */
    private String price;
    /**
     * Reads 0 until setStatus runs; nothing here limits which values it may take.
     */
    private int status;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public GameDetailModel getGame() {
        return game;
    }

    public void setGame(GameDetailModel game) {
        this.game = game;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
