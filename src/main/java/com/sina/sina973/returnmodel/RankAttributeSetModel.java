/*
 * Describes one ranking area by area_name and area_type, together with the RankTypeModel entries
 * it offers in top.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class RankAttributeSetModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String area_name;
    private String area_type;
    /**
     * Starts as an empty list, so callers can iterate without a null check. setTop replaces the
     * reference and can store null.
     */
    private List<RankTypeModel> top = new ArrayList<RankTypeModel>();

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_type() {
        return area_type;
    }

    public void setArea_type(String area_type) {
        this.area_type = area_type;
    }

    public List<RankTypeModel> getTop() {
        return top;
    }

    public void setTop(List<RankTypeModel> top) {
        this.top = top;
    }
}
