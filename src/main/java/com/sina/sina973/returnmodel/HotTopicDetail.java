/*
 * Holds a topic's id, title and TopicAnchorModel, plus two ad slots declared transient: an AdInfo
 * and an AdFlushEvent. Under Java serialization only the three non-transient fields are kept. Both
 * ad slots read as null afterwards until their setters are called again.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;
import com.sina.sina973.bussiness.ad.AdFlushEvent;
import com.sina.sina973.bussiness.ad.AdInfo;

/**
 * A forum topic in a board list. The ads shown in its place are attached on the device and are
 * neither stored nor passed in an Intent.
 */
public class HotTopicDetail extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String abstitle;
    /**
     * Nested model carried with the topic, and null until setAnchor is called.
     */
    private TopicAnchorModel anchor;
    /**
     * The two ad slots are independent, so either, both or neither may be set, and the getter for
     * an unset slot returns null.
     */
    private transient AdInfo mzDisplayImageModel;
    private transient AdFlushEvent mzDisplayTencentAd;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public TopicAnchorModel getAnchor() {
        return anchor;
    }

    public void setAnchor(TopicAnchorModel anchor) {
        this.anchor = anchor;
    }

    public AdInfo getMzDisplayImageModel() {
        return mzDisplayImageModel;
    }

    public void setMzDisplayImageModel(AdInfo mzDisplayImageModel) {
        this.mzDisplayImageModel = mzDisplayImageModel;
    }

    public AdFlushEvent getMzDisplayTencentAd() {
        return mzDisplayTencentAd;
    }

    public void setMzDisplayTencentAd(AdFlushEvent mzDisplayTencentAd) {
        this.mzDisplayTencentAd = mzDisplayTencentAd;
    }
}
