// Stand-in for the maker's game promoter library (com.sina.game.apppromoterlib): the promoter
// server is not reached from here, so each promotion report ends as failed.
package com.sina.game.apppromoterlib.bussiness;

/** What a promotion report is about: the target game, where it was seen and the page before. */
public class PromoteParam {

    public enum IN { APP }

    public enum PAGE { DEFAULT, GAMEDETAIL }

    public enum LASTPAGE { DEFAULT, COMPILATION }

    private String guid;
    private String targetId;
    private IN in;
    private PAGE page;
    private String page_id;
    private LASTPAGE lastPage;
    private String lastPage_id;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public IN getIn() {
        return in;
    }

    public void setIn(IN in) {
        this.in = in;
    }

    public PAGE getPage() {
        return page;
    }

    public void setPage(PAGE page) {
        this.page = page;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public LASTPAGE getLastPage() {
        return lastPage;
    }

    public void setLastPage(LASTPAGE lastPage) {
        this.lastPage = lastPage;
    }

    public String getLastPage_id() {
        return lastPage_id;
    }

    public void setLastPage_id(String lastPage_id) {
        this.lastPage_id = lastPage_id;
    }
}
