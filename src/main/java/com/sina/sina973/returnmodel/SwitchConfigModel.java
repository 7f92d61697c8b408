/*
 * Holds two int switches whose meanings are left to the code that reads them.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class SwitchConfigModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Reads 0 when the value is never set.
     */
    private int download_button;

    /**
     * Starts at 1, so a model whose value is never set reads 1 here rather than 0.
     */
    private int gift_show_tag = 1;

    public int getDownload_button() {
        return download_button;
    }

    public void setDownload_button(int download_button) {
        this.download_button = download_button;
    }

    public int getGift_show_tag() {
        return gift_show_tag;
    }

    public void setGift_show_tag(int gift_show_tag) {
        this.gift_show_tag = gift_show_tag;
    }
}
