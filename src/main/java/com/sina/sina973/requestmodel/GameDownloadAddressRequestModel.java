/*
 * Carries gameId and the shared deadline, gtoken and guid Strings for a download-address request,
 * and also holds a MaoZhuaGameDetailModel next to them. The constructor forwards url and method to
 * RequestModel, and the game model is attached separately through setGameModel.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

public class GameDownloadAddressRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    // 回调取回的游戏，不作为请求参数发出
    private transient MaoZhuaGameDetailModel gameModel;

    private String deadline;
    private String gameId;
    private String gtoken;
    private String guid;

    public GameDownloadAddressRequestModel(String url, String method) {
        super(url, method);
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

    /**
     * Returns the attached game model, or null if setGameModel was never called. Because the field
     * is transient, it is also null after Java deserialization restores this object.
     */
    public MaoZhuaGameDetailModel getGameModel() {
        return gameModel;
    }

    public void setGameModel(MaoZhuaGameDetailModel gameModel) {
        this.gameModel = gameModel;
    }
}
