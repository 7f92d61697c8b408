/*
 * Extends BaseModel with one name string that its setter stores unchecked and its getter returns
 * as is.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.model.BaseModel;

public class IntegralGameDetailModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
