/*
 * Holds one message entry: IDs for the related item, collection, order, post and topic, a type
 * string, text content, an optional nested game and evaluation, update time, web URL, and two
 * new-flags. Fields are stored and returned as given; which IDs are filled is not decided here.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class MyMessageDetailModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String absImage;
    private String abstitle;
    /**
     * app and evaluate start null, so callers must check them. The app's download record is
     * transient and is not carried over in serialized copies.
     */
    private MaoZhuaGameDetailModel app;
    private String collectid;
    private String content;
    private EvaluateItemModel evaluate;
    private String orderid;
    private String postId;
    private String topicId;
    /**
     * A free-form string; this class does not check it against whichever ID fields are set.
     */
    private String type;
    /**
     * Stored as text, so sorting messages by time needs the caller to parse it.
     */
    private String updateTime;
    private String webUrl;
    /**
     * _new and is_new are separate fields: is_new() reads _new, while isIs_new() reads is_new.
     * Setting one through set_new or setIs_new leaves the other as it was.
     */
    private boolean _new;
    private boolean is_new;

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

    public MaoZhuaGameDetailModel getApp() {
        return app;
    }

    public void setApp(MaoZhuaGameDetailModel app) {
        this.app = app;
    }

    public String getCollectid() {
        return collectid;
    }

    public void setCollectid(String collectid) {
        this.collectid = collectid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public EvaluateItemModel getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(EvaluateItemModel evaluate) {
        this.evaluate = evaluate;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public boolean is_new() {
        return _new;
    }

    public void set_new(boolean _new) {
        this._new = _new;
    }

    public boolean isIs_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }
}
