/*
 * Data model extending BaseModel rather than RequestModel, holding one timestamp kept as a String.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.model.BaseModel;

public class WithDrawResultModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * The timestamp is null until setTimestamp runs, and no parsing occurs here.
     */
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
