package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class SwitchConfigModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int download_button;

    public int getDownload_button() {
        return download_button;
    }

    public void setDownload_button(int download_button) {
        this.download_button = download_button;
    }
}
