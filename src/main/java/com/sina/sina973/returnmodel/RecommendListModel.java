/*
 * Holds one recommend list item, which can carry several kinds of content: single objects in
 * activity, anchor, app, collection and topic, and block lists of anli entries, collections,
 * topics and games. Every list field starts empty and every single object starts null, so a reader
 * must null-check the objects but can iterate the lists directly. The type string is stored as
 * received, and nothing in this class checks it against which fields are filled.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;
import com.sina.sina973.bussiness.ad.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of a recommend list. The ad shown in its place is attached on the device and is neither
 * stored nor passed in an Intent.
 */
public class RecommendListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String absImage;
    private RecommendAct activity;
    private EvaluateItemAnchorModel anchor;
    /**
     * The four block lists are created empty here. Their setters replace the reference, so passing
     * null through a setter leaves a null list behind.
     */
    private List<AnliModel> anli_block_list = new ArrayList<AnliModel>();
    private MaoZhuaGameDetailModel app;
    private AlbumListItemModel collection;
    private List<AlbumListItemModel> collection_block_list = new ArrayList<AlbumListItemModel>();
    private String content;
    private String from;
    /**
     * Java deserialization skips transient fields, so a deserialized copy has this field null and
     * the ad must be set on it again.
     */
    private transient AdInfo mzDisplayImageModel;
    private MaozhuaForumDetailModel topic;
    private List<MaozhuaForumDetailModel> topic_block_list = new ArrayList<MaozhuaForumDetailModel>();
    private String type;
    private List<MaoZhuaGameDetailModel> waittest_block_list = new ArrayList<MaoZhuaGameDetailModel>();
    /**
     * Reads false when the value is never set.
     */
    private boolean is_top;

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

    public RecommendAct getActivity() {
        return activity;
    }

    public void setActivity(RecommendAct activity) {
        this.activity = activity;
    }

    public EvaluateItemAnchorModel getAnchor() {
        return anchor;
    }

    public void setAnchor(EvaluateItemAnchorModel anchor) {
        this.anchor = anchor;
    }

    /**
     * Returns the live list rather than a copy, so adding to the result changes this item.
     */
    public List<AnliModel> getAnli_block_list() {
        return anli_block_list;
    }

    public void setAnli_block_list(List<AnliModel> anli_block_list) {
        this.anli_block_list = anli_block_list;
    }

    public MaoZhuaGameDetailModel getApp() {
        return app;
    }

    public void setApp(MaoZhuaGameDetailModel app) {
        this.app = app;
    }

    public AlbumListItemModel getCollection() {
        return collection;
    }

    public void setCollection(AlbumListItemModel collection) {
        this.collection = collection;
    }

    public List<AlbumListItemModel> getCollection_block_list() {
        return collection_block_list;
    }

    public void setCollection_block_list(List<AlbumListItemModel> collection_block_list) {
        this.collection_block_list = collection_block_list;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Null unless setMzDisplayImageModel has been called on this same instance, since the value
     * survives neither serialization nor copying through a serialized form.
     */
    public AdInfo getMzDisplayImageModel() {
        return mzDisplayImageModel;
    }

    public void setMzDisplayImageModel(AdInfo mzDisplayImageModel) {
        this.mzDisplayImageModel = mzDisplayImageModel;
    }

    /**
     * Null unless set. Code that renders a topic item should check this before reading topic
     * fields.
     */
    public MaozhuaForumDetailModel getTopic() {
        return topic;
    }

    public void setTopic(MaozhuaForumDetailModel topic) {
        this.topic = topic;
    }

    public List<MaozhuaForumDetailModel> getTopic_block_list() {
        return topic_block_list;
    }

    public void setTopic_block_list(List<MaozhuaForumDetailModel> topic_block_list) {
        this.topic_block_list = topic_block_list;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<MaoZhuaGameDetailModel> getWaittest_block_list() {
        return waittest_block_list;
    }

    public void setWaittest_block_list(List<MaoZhuaGameDetailModel> waittest_block_list) {
        this.waittest_block_list = waittest_block_list;
    }

    /**
     * The accessor keeps the is_top name as it stands, which yields isIs_top and setIs_top.
     */
    public boolean isIs_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }
}
