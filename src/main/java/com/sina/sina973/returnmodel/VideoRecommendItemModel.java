/*
 * Holds one item: an id, an anchor, a MaoZhuaGameDetailModel, a list of EvaluateItemModel entries
 * with a separate count, a label, a share url and share count, a thumbnail, a video url and a
 * followed flag.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class VideoRecommendItemModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private EvaluateItemAnchorModel anchor;
    private MaoZhuaGameDetailModel app;
    /**
     * Starts empty; setComment keeps the given list, so a null argument makes getComment return
     * null.
     */
    private List<EvaluateItemModel> comment = new ArrayList<EvaluateItemModel>();
    /**
     * Stored apart from the comment list and never computed from it, so it can read 12 while the
     * list holds 3.
     */
    private int comment_count;
    private String label;
    private String shareUrl;
    /**
     * Like comment_count, an int that reads 0 until set.
     */
    private int share_count;
    /**
     * thumbnail, anchor and app are objects that stay null until their setters run.
     */
    private AlbumItemImageMode thumbnail;
    /**
     * Fields in snake case get getters such as getVideo_url, keeping the underscore.
     */
    private String video_url;
    /**
     * Primitive, false until setFollowed is called.
     */
    private boolean followed;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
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

    public List<EvaluateItemModel> getComment() {
        return comment;
    }

    public void setComment(List<EvaluateItemModel> comment) {
        this.comment = comment;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public AlbumItemImageMode getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(AlbumItemImageMode thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
