/*
 * Records for one item, keyed by absId, whether agree and cai are set; the two flags are separate
 * fields, so both can be true at once.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class CheckCountModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private boolean agree;
    private boolean cai;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public boolean isCai() {
        return cai;
    }

    public void setCai(boolean cai) {
        this.cai = cai;
    }
}
