/*
 * Pairs a list of SpellAnchorBean entries with one MaoZhuaGameDetailModel, app, in a BaseModel.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GrouponNewAddModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, so getAnchorList returns a list rather than null, while app stays null until
     * setApp is called.
     */
    private List<SpellAnchorBean> anchorList = new ArrayList<SpellAnchorBean>();
    private MaoZhuaGameDetailModel app;

    public List<SpellAnchorBean> getAnchorList() {
        return anchorList;
    }

    public void setAnchorList(List<SpellAnchorBean> anchorList) {
        this.anchorList = anchorList;
    }

    public MaoZhuaGameDetailModel getApp() {
        return app;
    }

    public void setApp(MaoZhuaGameDetailModel app) {
        this.app = app;
    }
}
