/*
 * Carries two identifier strings, openid and unionid, each stored and returned as given; both stay
 * null when unset.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class CheckWeiChatBandingResponse extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
