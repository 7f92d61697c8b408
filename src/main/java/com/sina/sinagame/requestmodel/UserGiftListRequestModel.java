/*
 * Holds the parameters of a gift-list request in fourteen fields. count and page are ints; the
 * rest are Strings: action, max_id, gameId, channelid, giftname, type, cardIds, giftIds, uid and
 * the guid, gtoken and deadline trio. The constructor hands url and method to RequestModel. The
 * setters store values unchanged, so one model can carry any mix of fields, and the rest stay null
 * or 0.
 */
package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class UserGiftListRequestModel extends RequestModel {

    /**
     * The fixed id keeps Java serialization from computing one, so a field change alone does not
     * break reading older serialized instances.
     */
    private static final long serialVersionUID = 1L;

    private String action;
    /**
     * cardIds and giftIds are single Strings; this class neither splits nor joins them, so the
     * caller decides how several ids are written in one.
     */
    private String cardIds;
    private String channelid;
    /**
     * count and page are ints and read as 0 until set; every other field reads as null.
     */
    private int count;
    private String deadline;
    private String gameId;
    private String giftIds;
    private String giftname;
    private String gtoken;
    private String guid;
    private String max_id;
    private int page;
    private String type;
    private String uid;

    public UserGiftListRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCardIds() {
        return cardIds;
    }

    public void setCardIds(String cardIds) {
        this.cardIds = cardIds;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public String getGiftIds() {
        return giftIds;
    }

    public void setGiftIds(String giftIds) {
        this.giftIds = giftIds;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
