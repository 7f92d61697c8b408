/*
 * Plain holder whose accessors read and replace each field directly; the anchor and app models are
 * shared by reference, so edits made through a getter change this card too.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

/**
 * One card of the recommendation wall ("安利"): a user (anchor) recommends a game (app) in a few
 * words (content).
 */
public class AnliModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String content;
    /**
     * Null until setAnchor is called, like app; neither is created by this class.
     */
    private EvaluateItemAnchorModel anchor;
    private MaoZhuaGameDetailModel app;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public EvaluateItemAnchorModel getAnchor() {
        return anchor;
    }

    public void setAnchor(EvaluateItemAnchorModel anchor) {
        this.anchor = anchor;
    }

    public MaoZhuaGameDetailModel getApp() {
        return app;
    }

    public void setApp(MaoZhuaGameDetailModel app) {
        this.app = app;
    }
}
