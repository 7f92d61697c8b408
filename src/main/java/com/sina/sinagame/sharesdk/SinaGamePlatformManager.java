/*
 * Replaces the shared PlatformManager with one that keeps friend lists in a db4o database and
 * shares to Sina Weibo through WeiboShareHelper. Loading reads every stored FriendItem, groups
 * them by account and platform type into a NestedMap and hands that map to onLoaded on the UI
 * thread. Writes and removals are queued as background tasks that receive this manager. All friend
 * storage goes through the database named by getDbName.
 */
package com.sina.sinagame.sharesdk;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.entity.NestedMap;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sina973.sharesdk.WeiboShareHelper;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.entity.Friend;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("rawtypes")
class SinaGamePlatformManager extends PlatformManager {

    // Replaces the registered default manager with this one
    static {
        // The old instance must be removed while the field still refers to it; reassigning first
        // would leave the default manager registered.
        RunningEnvironment.getInstance().removeManager(instance);
        instance = new SinaGamePlatformManager();
        RunningEnvironment.getInstance().addManager(instance);

    }

    protected SinaGamePlatformManager() {
    }

    /**
     * The friend database path shared by the load here and by the write and remove tasks.
     */
    protected String getDbName() {
        return DBConstant.FRIENDS_DB_NAME.getPath();

    }

    @Override
    public SharePlatform getPlatform(Activity activity, PlatformType type,
            ShareListener requestListener) {
        // The base platform is always built first. For SinaWeibo that result is discarded in
        // favour of the app's WeiboShareHelper, which its share callers cast to.
        SharePlatform platform = super.getPlatform(activity, type,
                requestListener);
        if (PlatformType.SinaWeibo == type) {
            platform = new WeiboShareHelper(activity, requestListener);
        }
        return platform;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onloadSavedFriends() {
        // Built off the UI thread and passed whole to FriendsLoadedTask, so onLoaded receives a
        // complete map rather than one being filled.
        NestedMap mMaps = new NestedMap();
        Db4oDatabase friendDb = new Db4oDatabase(getDbName());
        try {
            // The database is opened for this single read and closed in finally, so a failing
            // query still releases it.
            friendDb.open();
            List<FriendItem> friendList = friendDb.query(FriendItem.class);
            if (friendList != null) {
                for (FriendItem friend : friendList) {
                    // Entries without account or type cannot be placed in the two-level map and
                    // are skipped; a null id is kept, since HashMap allows a null key.
                    if (friend != null && friend.getAccount() != null
                            && friend.getType() != null) {
                        // Looks up the id-keyed map for this account and type, creating it the
                        // first time that pair is seen.
                        HashMap<String, Friend> map = (HashMap<String, Friend>) mMaps
                                .get(friend.getAccount(), friend.getType());
                        if (map == null) {
                            map = new HashMap<String, Friend>();
                        }
                        // A repeated id under the same account and type overwrites the earlier
                        // entry, so the last one read wins.
                        map.put(friend.getId(), friend);

                        // Needed for a newly created map; for an existing one it stores the same
                        // object again.
                        mMaps.put(friend.getAccount(), friend.getType(), map);
                    }
                }
            }
        } finally {
            friendDb.close();
        }
        // Runs after close, so the UI-thread callback never overlaps the open database.
        RunningEnvironment.getInstance().runOnUiThread(new FriendsLoadedTask(this, mMaps));

    }

    @Override
    protected void requestToWriteFriends(PlatformType platformType,
            String account, List<Friend> friends) {
        // A null list writes nothing; each friend is queued as its own background write and the
        // platform type and account arguments are not used here.
        if (friends != null) {
            for (Friend friend : friends) {
                requestToWriteFriend(friend);
            }
        }

    }

    @Override
    protected void requestToWriteFriend(Friend friend) {
        // Copying into a FriendItem stores the friend as the type that onloadSavedFriends queries
        // back.
        FriendItem sfriend = new FriendItem();
        sfriend.setAccount(friend.getAccount());
        sfriend.setType(friend.getType());
        sfriend.setId(friend.getId());
        sfriend.setNickname(friend.getNickname());
        sfriend.setAvatar(friend.getAvatar());
        sfriend.setChecked(friend.isChecked());
        RunningEnvironment.getInstance().runInBackground(
                new WriteFriendTask(this, sfriend));
    }

    @Override
    protected void requestToRemoveFriends(String account) {
        // Removal runs in the background; the account is matched ignoring case by
        // AccountMatchPredicate.
        RunningEnvironment.getInstance().runInBackground(
                new RemoveFriendsTask(this, account));
    }

    /**
     * Hands the friends read from the database to the manager on the UI thread.
     */
    static class FriendsLoadedTask implements Runnable {
        final SinaGamePlatformManager manager;
        final NestedMap map;

        FriendsLoadedTask(SinaGamePlatformManager manager, NestedMap map) {
            this.manager = manager;
            this.map = map;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // The raw NestedMap is cast to the typed form onLoaded expects; every value put into
            // it is a HashMap from id to Friend.
            manager.onLoaded((NestedMap<HashMap<String, Friend>>) map);
        }
    }
}
