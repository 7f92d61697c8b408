/*
 * Holds three lists, head, mid and tail, each starting empty, and counts as legal only when all
 * three are present and non-empty.
 */
package com.sina.sinagame.video;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class KanDataAllModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<FocusItem> headList;
    private List<RecomendItem> midList;
    private List<GameItem> tailList;

    public KanDataAllModel() {
        headList = new ArrayList<FocusItem>();
        midList = new ArrayList<RecomendItem>();
        tailList = new ArrayList<GameItem>();
    }

    public boolean isLegal() {
        // All six conditions must hold; for example, one head item with an empty mid list gives
        // false.
        if (headList != null && headList.size() > 0 && midList != null && midList.size() > 0
                && tailList != null && tailList.size() > 0) {
            return true;
        }
        return false;
    }

    public List<FocusItem> getHeadList() {
        return headList;
    }

    /**
     * Accepts null, which makes isLegal false until a list is set again.
     */
    public void setHeadList(List<FocusItem> headList) {
        this.headList = headList;
    }

    public List<RecomendItem> getMidList() {
        return midList;
    }

    public void setMidList(List<RecomendItem> midList) {
        this.midList = midList;
    }

    public List<GameItem> getTailList() {
        return tailList;
    }

    public void setTailList(List<GameItem> tailList) {
        this.tailList = tailList;
    }

}
