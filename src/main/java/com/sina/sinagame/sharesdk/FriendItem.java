/*
 * Makes Friend storable and updatable by subclassing it, so a stored friend can take every field
 * of another FriendItem.
 */
package com.sina.sinagame.sharesdk;

import com.sina.engine.base.db4o.Updatable;
import com.sina.sinagame.share.entity.Friend;

public class FriendItem extends Friend implements Updatable<FriendItem> {

    @Override
    public void objectUpdate(FriendItem object) {
        // A null argument is ignored; otherwise six fields are copied, including nulls.
        if (object != null) {
            setAccount(object.getAccount());
            setAvatar(object.getAvatar());
            setChecked(object.isChecked());
            setId(object.getId());
            setNickname(object.getNickname());
            setType(object.getType());
        }
    }

}
