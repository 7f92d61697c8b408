/*
 * Holds one list of EvaluateItemModel entries, named normal, inside a BaseModel.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class EvaluateModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, so getNormal returns a list rather than null until setNormal stores null.
     */
    private List<EvaluateItemModel> normal = new ArrayList<EvaluateItemModel>();

    public List<EvaluateItemModel> getNormal() {
        return normal;
    }

    public void setNormal(List<EvaluateItemModel> normal) {
        this.normal = normal;
    }
}
