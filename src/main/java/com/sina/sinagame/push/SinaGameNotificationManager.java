/*
 * A NotificationManager that takes over the shared instance when its class loads, and keeps the
 * launcher icon badge in step. Every add or remove of a notification also sets the badge to the
 * size of the notifies list of SinaGamePushManager.
 */
package com.sina.sinagame.push;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.push.support.NotificationItem;
import com.sina.sinagame.push.support.NotificationManager;
import com.sina.sinagame.push.support.NotificationProvider;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SinaGameNotificationManager extends NotificationManager {
    
    static {
        // 替换系统manager
        RunningEnvironment.getInstance().removeManager(instance);
        instance = new SinaGameNotificationManager();
        RunningEnvironment.getInstance().addManager(instance);
    }
    
    @Override
    public <T extends NotificationItem> void addNotifications(final NotificationProvider<T> provider, final T newItem) {
        // The base class handles the change first, and only then is the badge refreshed.
        super.addNotifications(provider, newItem);
        changeShortcutBadge();
    }
    
    @Override
    public <T extends NotificationItem> void removeNotifications(final NotificationProvider<T> provider, final T item) {
        super.removeNotifications(provider, item);
        changeShortcutBadge();
    }
    
    private void changeShortcutBadge() {
        // 如果从通知栏中移除一条通知或增加一条通知，那么就刷新一下角标
        int count = ((SinaGamePushManager)SinaGamePushManager.getInstance()).getNotifies().size();
        
        // PushManager.getInstance() must be a SinaGamePushManager here, or the cast above throws
        // ClassCastException.
        ShortcutBadger.applyCount(RunningEnvironment.getInstance().getApplicationContext(), count);
    }

}
