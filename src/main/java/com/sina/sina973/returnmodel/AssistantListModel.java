/*
 * Wraps a list of AssistantModel entries with no count or paging data.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class AssistantListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, so getList is non-null unless setList stores null.
     */
    private List<AssistantModel> list = new ArrayList<AssistantModel>();

    public List<AssistantModel> getList() {
        return list;
    }

    public void setList(List<AssistantModel> list) {
        this.list = list;
    }
}
