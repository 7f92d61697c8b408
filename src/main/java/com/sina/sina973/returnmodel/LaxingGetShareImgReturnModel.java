package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class LaxingGetShareImgReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String absImage;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }
}
