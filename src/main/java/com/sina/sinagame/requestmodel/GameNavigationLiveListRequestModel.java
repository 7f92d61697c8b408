/*
 * Holds the parameters of a live-list request that also carries a game id. The constructor passes
 * url and method to RequestModel, and each setter stores its value unchanged.
 */
package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class GameNavigationLiveListRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String action;
    /**
     * count and page are ints, so when never set they read as 0, while the String fields read as
     * null.
     */
    private int count;
    private String gameid;
    private String max_id;
    private int page;

    public GameNavigationLiveListRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getMax_id() {
        return max_id;
    }

    public void setMax_id(String max_id) {
        this.max_id = max_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
