/*
 * Pairs top_id with top_name, both null until set. RankAttributeSetModel holds a list of these in
 * its top field.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class RankTypeModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String top_id;
    private String top_name;

    public String getTop_id() {
        return top_id;
    }

    public void setTop_id(String top_id) {
        this.top_id = top_id;
    }

    public String getTop_name() {
        return top_name;
    }

    public void setTop_name(String top_name) {
        this.top_name = top_name;
    }
}
