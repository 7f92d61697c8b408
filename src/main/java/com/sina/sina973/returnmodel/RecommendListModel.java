package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;
import com.sina.sina973.bussiness.ad.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private AdInfo mzDisplayImageModel;
    private String absId;
    private String type;
    private MaoZhuaGameDetailModel app;
    private MaozhuaForumDetailModel topic;
    private boolean is_top;
    private EvaluateItemAnchorModel anchor;
    private AlbumListItemModel collection;
    private String content;
    private List<AnliModel> anli_block_list = new ArrayList<AnliModel>();
    private List<MaoZhuaGameDetailModel> waittest_block_list = new ArrayList<MaoZhuaGameDetailModel>();
    private String absImage;
    private String from;
    private List<MaozhuaForumDetailModel> topic_block_list = new ArrayList<MaozhuaForumDetailModel>();
    private List<AlbumListItemModel> collection_block_list = new ArrayList<AlbumListItemModel>();
    private RecommendAct activity;

    public AdInfo getMzDisplayImageModel() {
        return mzDisplayImageModel;
    }

    public void setMzDisplayImageModel(AdInfo mzDisplayImageModel) {
        this.mzDisplayImageModel = mzDisplayImageModel;
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MaoZhuaGameDetailModel getApp() {
        return app;
    }

    public void setApp(MaoZhuaGameDetailModel app) {
        this.app = app;
    }

    public MaozhuaForumDetailModel getTopic() {
        return topic;
    }

    public void setTopic(MaozhuaForumDetailModel topic) {
        this.topic = topic;
    }

    public boolean isIs_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public EvaluateItemAnchorModel getAnchor() {
        return anchor;
    }

    public void setAnchor(EvaluateItemAnchorModel anchor) {
        this.anchor = anchor;
    }

    public AlbumListItemModel getCollection() {
        return collection;
    }

    public void setCollection(AlbumListItemModel collection) {
        this.collection = collection;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AnliModel> getAnli_block_list() {
        return anli_block_list;
    }

    public void setAnli_block_list(List<AnliModel> anli_block_list) {
        this.anli_block_list = anli_block_list;
    }

    public List<MaoZhuaGameDetailModel> getWaittest_block_list() {
        return waittest_block_list;
    }

    public void setWaittest_block_list(List<MaoZhuaGameDetailModel> waittest_block_list) {
        this.waittest_block_list = waittest_block_list;
    }

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public List<MaozhuaForumDetailModel> getTopic_block_list() {
        return topic_block_list;
    }

    public void setTopic_block_list(List<MaozhuaForumDetailModel> topic_block_list) {
        this.topic_block_list = topic_block_list;
    }

    public List<AlbumListItemModel> getCollection_block_list() {
        return collection_block_list;
    }

    public void setCollection_block_list(List<AlbumListItemModel> collection_block_list) {
        this.collection_block_list = collection_block_list;
    }

    public RecommendAct getActivity() {
        return activity;
    }

    public void setActivity(RecommendAct activity) {
        this.activity = activity;
    }
}
