package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumListItemModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String absId;
    private boolean gameCollection;
    private String absImage;
    private AlbumAnchorModel anchor;
    private String abstitle;
    private int favoriteCount;
    private AlbumItemVideoModel trailer;
    private boolean createByMe;
    private List<AlbumGameModel> gameList = new ArrayList<AlbumGameModel>();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public boolean isGameCollection() {
        return gameCollection;
    }

    public void setGameCollection(boolean gameCollection) {
        this.gameCollection = gameCollection;
    }

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }

    public AlbumAnchorModel getAnchor() {
        return anchor;
    }

    public void setAnchor(AlbumAnchorModel anchor) {
        this.anchor = anchor;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public AlbumItemVideoModel getTrailer() {
        return trailer;
    }

    public void setTrailer(AlbumItemVideoModel trailer) {
        this.trailer = trailer;
    }

    public boolean isCreateByMe() {
        return createByMe;
    }

    public void setCreateByMe(boolean createByMe) {
        this.createByMe = createByMe;
    }

    public List<AlbumGameModel> getGameList() {
        return gameList;
    }

    public void setGameList(List<AlbumGameModel> gameList) {
        this.gameList = gameList;
    }
}
