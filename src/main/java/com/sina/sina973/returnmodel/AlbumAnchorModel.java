/*
 * Data model extending BaseModel that holds nine strings: absId, absImage, abstitle, authIcon,
 * authName, bgImage, introduction, medalState and ULevel. AlbumDetailModel keeps one of these as
 * its anchor.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class AlbumAnchorModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String absImage;
    private String abstitle;
    private String authIcon;
    private String authName;
    private String bgImage;
    private String introduction;
    /**
     * medalState and ULevel are Strings, so no numeric level or fixed set of states is enforced
     * here.
     */
    private String medalState;
    /**
     * The field keeps its leading capital as written, and getULevel and setULevel read and write
     * it.
     */
    private String ULevel;

    /**
     * Every field is null until its setter runs, and getters return whatever was last set, with no
     * defaulting.
     */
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

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getMedalState() {
        return medalState;
    }

    public void setMedalState(String medalState) {
        this.medalState = medalState;
    }

    public String getULevel() {
        return ULevel;
    }

    public void setULevel(String ULevel) {
        this.ULevel = ULevel;
    }
}
