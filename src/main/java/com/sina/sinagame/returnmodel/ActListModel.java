/*
 * A BaseModel result that adds one String, absId, read and written through its getter and setter;
 * it is null until set.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.model.BaseModel;

public class ActListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }
}
