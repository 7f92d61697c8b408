/*
 * Holds one code string, null until setCode runs, with a plain getter and setter.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class ViewRedeemCodeResponse extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
