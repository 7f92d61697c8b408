/*
 * Holds one entry of HotTypeReturnModel's list. It has id, image and title strings, a tag, a
 * StatModel, a posting-forbidden flag with its message, and a choosed flag, all behind accessors
 * that check nothing.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class HotTypeDetail extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String absImage;
    private String abstitle;
    /**
     * Independent of forbidPost, so setting the flag to false does not clear this message.
     */
    private String forbidPostMsg;
    private StatModel stat;
    private String tag;
    /**
     * Both booleans default to false, and their getters are named isForbidPost and isChoosed.
     */
    private boolean forbidPost;
    /**
     * A plain field set by callers, and nothing here keeps only one entry of a list chosen at a
     * time.
     */
    private boolean choosed;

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

    public String getForbidPostMsg() {
        return forbidPostMsg;
    }

    public void setForbidPostMsg(String forbidPostMsg) {
        this.forbidPostMsg = forbidPostMsg;
    }

    public StatModel getStat() {
        return stat;
    }

    public void setStat(StatModel stat) {
        this.stat = stat;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isForbidPost() {
        return forbidPost;
    }

    public void setForbidPost(boolean forbidPost) {
        this.forbidPost = forbidPost;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
