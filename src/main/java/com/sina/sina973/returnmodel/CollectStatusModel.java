/*
 * Holds one int state, 0 until set; this class gives no meaning to its values.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class CollectStatusModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
