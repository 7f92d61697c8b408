/*
 * Carries one focus flag, which defaults to false, so an object never set reads as not focused.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class MediaFocusModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private boolean focus;

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
