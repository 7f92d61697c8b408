package com.sina.sinagame.actNotification;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.HomeNotifListModel;

/**
 * db4o predicate that matches stored notifications whose absId equals lid. A null absId never
 * matches, so a null lid matches nothing.
 */
class ActivityNotificationManager$3 extends Predicate<HomeNotifListModel> {
    final ActivityNotificationManager this$0;
    final String val$lid;

    ActivityNotificationManager$3(ActivityNotificationManager notificationmanager, String s)
    {
        super();
        this$0 = notificationmanager;
        val$lid = s;
    }

    @Override
    public boolean match(HomeNotifListModel model)
    {
        return model.getAbsId() != null && model.getAbsId().equals(val$lid);
    }

    private static final long serialVersionUID = 1L;
}
