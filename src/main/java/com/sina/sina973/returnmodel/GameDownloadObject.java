/*
 * One entry of GameDownloadResponse's downloadInfo list: a buyAddress string, a type string and an
 * int versionCode.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class GameDownloadObject extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String buyAddress;
    private String type;
    /**
     * It is 0 when never set, and this class compares it against no other entry or version.
     */
    private int versionCode;

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
