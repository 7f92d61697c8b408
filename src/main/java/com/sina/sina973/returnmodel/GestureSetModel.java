/*
 * Carries one int, gestured, in a BaseModel.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class GestureSetModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * An int rather than a boolean, with no values given meaning in this class.
     */
    private int gestured;

    public int getGestured() {
        return gestured;
    }

    public void setGestured(int gestured) {
        this.gestured = gestured;
    }
}
