/*
 * Describes one section of FindRecommendListModel's list: a dataList of
 * FindRecommendListItemDataModel entries plus the section's id, label and param strings and its
 * int style, type and showType values.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class FindRecommendListItemModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Empty by default, and setDataList stores the caller's list object rather than a copy.
     */
    private List<FindRecommendListItemDataModel> dataList = new ArrayList<FindRecommendListItemDataModel>();
    private String dbId;
    private String label;
    private String param;
    /**
     * style and showType are separate ints with no values defined here, and both are 0 when never
     * set.
     */
    private int style;
    private String type;
    private int showType;

    public List<FindRecommendListItemDataModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<FindRecommendListItemDataModel> dataList) {
        this.dataList = dataList;
    }

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
