/*
 * Describes one anchor entry with an id, image, title, an auth icon and name, and a flag, each
 * behind a plain getter and setter.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class TopicAnchorModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * These three fields share their names with TopicSectionInfoModel and ThemeDetailReturnModel,
     * but nothing here links the objects.
     */
    private String absId;
    private String absImage;
    private String abstitle;
    /**
     * authIcon and authName are independent strings; either may be null while the other is set.
     */
    private String authIcon;
    private String authName;
    /**
     * Primitive flag, false until setAttend is called.
     */
    private boolean attend;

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

    public boolean isAttend() {
        return attend;
    }

    public void setAttend(boolean attend) {
        this.attend = attend;
    }
}
