/*
 * Groups a label string with a list of HotTypeDetail entries.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class HotTypeReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String label;
    /**
     * Empty by default, and setList stores the caller's list object itself.
     */
    private List<HotTypeDetail> list = new ArrayList<HotTypeDetail>();

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<HotTypeDetail> getList() {
        return list;
    }

    public void setList(List<HotTypeDetail> list) {
        this.list = list;
    }
}
