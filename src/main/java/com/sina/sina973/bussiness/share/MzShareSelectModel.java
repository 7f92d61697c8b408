/*
 * Extends ShareSelectModel with the game being shared, set and read through a plain getter and
 * setter.
 */
package com.sina.sina973.bussiness.share;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sinagame.share.entity.ShareSelectModel;

/**
 * A share choice that carries the game being shared.
 */
public class MzShareSelectModel extends ShareSelectModel {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setGame is called.
     */
    private MaoZhuaGameDetailModel game;

    public MaoZhuaGameDetailModel getGame() {
        return game;
    }

    public void setGame(MaoZhuaGameDetailModel game) {
        this.game = game;
    }
}
