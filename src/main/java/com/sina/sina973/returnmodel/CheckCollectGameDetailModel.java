/*
 * Carries one favorited flag, false until setFavorited stores true; it holds no game identifier of
 * its own.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class CheckCollectGameDetailModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private boolean favorited;

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }
}
