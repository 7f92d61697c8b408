/*
 * Wraps a list of WeiboFriendModel entries under the name users.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class WeiboFollowersReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty; setUsers stores the given reference rather than a copy.
     */
    private List<WeiboFriendModel> users = new ArrayList<WeiboFriendModel>();

    public List<WeiboFriendModel> getUsers() {
        return users;
    }

    public void setUsers(List<WeiboFriendModel> users) {
        this.users = users;
    }
}
