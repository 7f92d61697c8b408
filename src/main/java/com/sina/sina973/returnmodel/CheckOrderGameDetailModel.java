/*
 * Records, for the game named by absId, two independent flags, purchased and reserved, both false
 * by default; nothing here stops both from being true.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class CheckOrderGameDetailModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * The only identifier in the entry, stored as given, null included.
     */
    private String absId;
    private boolean purchased;
    private boolean reserved;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isReserved() {
        return reserved;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }
}
