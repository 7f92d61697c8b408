package com.sina.sinagame.actNotification;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.HomeNotifListModel;

/**
 * db4o predicate that accepts every object, so a query with it returns all stored
 * HomeNotifListModel entries.
 */
class ActivityNotificationManager$6 extends Predicate<HomeNotifListModel> {
    final ActivityNotificationManager this$0;

    ActivityNotificationManager$6(ActivityNotificationManager notificationmanager)
    {
        super();
        this$0 = notificationmanager;
    }

    @Override
    public boolean match(HomeNotifListModel model)
    {
        return true;
    }

    private static final long serialVersionUID = 1L;
}
