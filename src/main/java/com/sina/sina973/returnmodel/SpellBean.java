/*
 * Holds one spell entry: its id, the game in app, the title, content and url used for sharing it,
 * and a status string. Every field starts null and is stored exactly as set.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class SpellBean extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    /**
     * Null until set, so reading the game's fields needs a check first.
     */
    private MaoZhuaGameDetailModel app;
    private String shareContent;
    /**
     * shareTitle, shareContent and shareUrl are independent strings. Nothing here builds one from
     * another or checks the url's form.
     */
    private String shareTitle;
    private String shareUrl;
    /**
     * A free string. Nothing in this class limits which values it may take.
     */
    private String status;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public MaoZhuaGameDetailModel getApp() {
        return app;
    }

    public void setApp(MaoZhuaGameDetailModel app) {
        this.app = app;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
