/*
 * Holds one int count, 0 until set; it is an int, not a long.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class CommentCountModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
