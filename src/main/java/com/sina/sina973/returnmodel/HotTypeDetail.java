package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class HotTypeDetail extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private boolean choosed;
    private String abstitle;
    private boolean forbidPost;
    private String forbidPostMsg;
    private String absImage;
    private StatModel stat;
    private String tag;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public boolean isForbidPost() {
        return forbidPost;
    }

    public void setForbidPost(boolean forbidPost) {
        this.forbidPost = forbidPost;
    }

    public String getForbidPostMsg() {
        return forbidPostMsg;
    }

    public void setForbidPostMsg(String forbidPostMsg) {
        this.forbidPostMsg = forbidPostMsg;
    }

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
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
}
