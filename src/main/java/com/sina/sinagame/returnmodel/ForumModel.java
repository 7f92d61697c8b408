/*
 * Extends BaseModel with an absId string and an isRead int, each read and written through a plain
 * getter and setter.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.model.BaseModel;

public class ForumModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    /**
     * Kept as an int, not a boolean, and defaults to 0; this class gives no meaning to its values.
     */
    private int isRead;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
