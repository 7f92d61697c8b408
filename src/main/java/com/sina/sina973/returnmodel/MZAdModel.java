/*
 * Groups a list of MZAdImage entries with four string fields for one ad entry: title, param, stat
 * ID and type. Values are only stored and returned, with no parsing or validation.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MZAdModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty list, so getAdImageList returns non-null unless setAdImageList is given
     * null. The getter hands out the live list, so a caller's edits change this object.
     */
    private List<MZAdImage> adImageList = new ArrayList<MZAdImage>();
    private String adtitle;
    private String param;
    private String statId;
    private String type;

    public List<MZAdImage> getAdImageList() {
        return adImageList;
    }

    public void setAdImageList(List<MZAdImage> adImageList) {
        this.adImageList = adImageList;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public void setAdtitle(String adtitle) {
        this.adtitle = adtitle;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getStatId() {
        return statId;
    }

    public void setStatId(String statId) {
        this.statId = statId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
