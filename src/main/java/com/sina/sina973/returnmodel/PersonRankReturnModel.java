/*
 * Carries an ID string and an attention flag for one rank entry. The flag defaults to false and
 * the ID stays null until set.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class PersonRankReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private boolean attention;
    private String absId;

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }
}
