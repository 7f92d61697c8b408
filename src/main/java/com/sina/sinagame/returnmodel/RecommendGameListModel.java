/*
 * Extends BaseModel with one rankId string, stored and returned unchanged by its getter and
 * setter.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.model.BaseModel;

public class RecommendGameListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String rankId;

    public String getRankId() {
        return rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }
}
