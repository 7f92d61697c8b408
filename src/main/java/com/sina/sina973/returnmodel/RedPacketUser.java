/*
 * Holds the image and title of one user shown in a red packet task's userList. Both are strings
 * that stay null until set, and the class has no logic beyond its accessors.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class RedPacketUser extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absImage;
    private String abstitle;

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
}
