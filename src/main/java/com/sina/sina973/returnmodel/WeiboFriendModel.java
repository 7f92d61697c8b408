/*
 * Holds one user's avatar url, description and name strings and an invited flag.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class WeiboFriendModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * The three strings stay null until set; nothing here checks them.
     */
    private String avatarUrl;
    private String description;
    private String name;
    /**
     * Primitive, so it reads false, never null, when the setter was not called.
     */
    private boolean invited;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }
}
