/*
 * Describes one album: identifier, cover image address, title, an anchor model, a favorite count,
 * the games it lists, an optional trailer video and two flags. Every accessor reads or replaces
 * one field directly, so the list and nested models are shared by reference with callers.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumListItemModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String absImage;
    private String abstitle;
    private AlbumAnchorModel anchor;
    private int favoriteCount;
    /**
     * Initialised empty so getGameList returns a list until setGameList replaces it; the setter
     * keeps the caller's list itself, so later changes to that list show here.
     */
    private List<AlbumGameModel> gameList = new ArrayList<AlbumGameModel>();
    /**
     * Null until setTrailer is called.
     */
    private AlbumItemVideoModel trailer;
    private String userId;
    /**
     * Both flags default to false and are independent of userId; nothing here compares userId with
     * anything.
     */
    private boolean gameCollection;
    private boolean createByMe;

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

    public List<AlbumGameModel> getGameList() {
        return gameList;
    }

    public void setGameList(List<AlbumGameModel> gameList) {
        this.gameList = gameList;
    }

    public AlbumItemVideoModel getTrailer() {
        return trailer;
    }

    public void setTrailer(AlbumItemVideoModel trailer) {
        this.trailer = trailer;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isGameCollection() {
        return gameCollection;
    }

    public void setGameCollection(boolean gameCollection) {
        this.gameCollection = gameCollection;
    }

    public boolean isCreateByMe() {
        return createByMe;
    }

    public void setCreateByMe(boolean createByMe) {
        this.createByMe = createByMe;
    }
}
