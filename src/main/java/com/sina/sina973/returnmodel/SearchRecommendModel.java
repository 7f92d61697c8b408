/*
 * Wraps a list of plain strings that starts empty. setList keeps the caller's list object rather
 * than a copy.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<String> list = new ArrayList<String>();

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
