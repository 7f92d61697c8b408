/*
 * Holds a promotion summary for one item: its ID, image and title, the current time, start and end
 * times, and a list of PromotionDetailListModel rows.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class PromotionDetailReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String absImage;
    private String abstitle;
    /**
     * currenttime, promotStarttime and promotEndtime are all strings that are never parsed or
     * compared here, so checking whether a promotion is running needs the caller to parse them.
     */
    private String currenttime;
    /**
     * Starts empty and is shared by reference through getList and setList, so a caller's edits
     * change this object's rows.
     */
    private List<PromotionDetailListModel> list = new ArrayList<PromotionDetailListModel>();
    private String promotEndtime;
    private String promotStarttime;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getCurrenttime() {
        return currenttime;
    }

    public void setCurrenttime(String currenttime) {
        this.currenttime = currenttime;
    }

    public List<PromotionDetailListModel> getList() {
        return list;
    }

    public void setList(List<PromotionDetailListModel> list) {
        this.list = list;
    }

    public String getPromotEndtime() {
        return promotEndtime;
    }

    public void setPromotEndtime(String promotEndtime) {
        this.promotEndtime = promotEndtime;
    }

    public String getPromotStarttime() {
        return promotStarttime;
    }

    public void setPromotStarttime(String promotStarttime) {
        this.promotStarttime = promotStarttime;
    }
}
