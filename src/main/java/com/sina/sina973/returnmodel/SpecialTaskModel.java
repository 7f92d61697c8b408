/*
 * Pairs an absId and a long amount with the game a special task refers to. TaskModel keeps a list
 * of these in objList.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class SpecialTaskModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    /**
     * Because this is a long, values past the int range are held without overflow.
     */
    private long amount;
    private MaoZhuaGameDetailModel game;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public MaoZhuaGameDetailModel getGame() {
        return game;
    }

    public void setGame(MaoZhuaGameDetailModel game) {
        this.game = game;
    }
}
