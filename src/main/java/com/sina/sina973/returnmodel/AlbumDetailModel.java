/*
 * Data model extending BaseModel with absId, absImage and abstitle strings, an AlbumAnchorModel
 * anchor, a favoriteCount, a list of AlbumItemModel medias, a shareUrl and four boolean flags. It
 * ties AlbumAnchorModel and AlbumItemModel together as one object graph, so reading an album's
 * items goes through getMedias and its author data goes through getAnchor.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String absImage;
    private String abstitle;
    /**
     * anchor is null until setAnchor runs, because nothing creates a default AlbumAnchorModel.
     */
    private AlbumAnchorModel anchor;
    private int favoriteCount;
    /**
     * medias starts as an empty ArrayList, so getMedias returns a list rather than null unless
     * setMedias(null) is called.
     */
    private List<AlbumItemModel> medias = new ArrayList<AlbumItemModel>();
    private String shareUrl;
    /**
     * The four booleans default to false until they are set.
     */
    private boolean favorited;
    private boolean gameCollection;
    private boolean isAttention;
    private boolean noEdit;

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

    public AlbumAnchorModel getAnchor() {
        return anchor;
    }

    public void setAnchor(AlbumAnchorModel anchor) {
        this.anchor = anchor;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this model.
     */
    public List<AlbumItemModel> getMedias() {
        return medias;
    }

    /**
     * Keeps the given reference as it is, so later changes to the caller's list show up here, and
     * passing null makes getMedias return null.
     */
    public void setMedias(List<AlbumItemModel> medias) {
        this.medias = medias;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public boolean isGameCollection() {
        return gameCollection;
    }

    public void setGameCollection(boolean gameCollection) {
        this.gameCollection = gameCollection;
    }

    /**
     * isAttention is exposed as isIsAttention and setIsAttention, with the field name prefixed
     * again by is.
     */
    public boolean isIsAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public boolean isNoEdit() {
        return noEdit;
    }

    public void setNoEdit(boolean noEdit) {
        this.noEdit = noEdit;
    }
}
