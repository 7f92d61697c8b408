/*
 * Gathers the fields for editing an album: absId, title, content, gameId with the gameIntroduct
 * and gameNews texts, an int mark, and the shared deadline, gtoken and guid Strings. All values
 * are set through setters after the constructor forwards url and method to RequestModel, and
 * nothing is validated or derived.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class EditAlbumRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String content;
    private String deadline;
    private String gameId;
    /**
     * gameIntroduct and gameNews are free-text Strings stored as given, with no length limit
     * applied here.
     */
    private String gameIntroduct;
    private String gameNews;
    private String gtoken;
    private String guid;
    /**
     * mark is an int here, while CountRequestModel and EditUserInfoRequestModel hold mark as a
     * String. An unset mark reads 0, which cannot be told apart from an explicit 0.
     */
    private int mark;
    private String title;

    public EditAlbumRequestModel(String url, String method) {
        super(url, method);
    }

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

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameIntroduct() {
        return gameIntroduct;
    }

    public void setGameIntroduct(String gameIntroduct) {
        this.gameIntroduct = gameIntroduct;
    }

    public String getGameNews() {
        return gameNews;
    }

    public void setGameNews(String gameNews) {
        this.gameNews = gameNews;
    }

    public String getGtoken() {
        return gtoken;
    }

    public void setGtoken(String gtoken) {
        this.gtoken = gtoken;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
