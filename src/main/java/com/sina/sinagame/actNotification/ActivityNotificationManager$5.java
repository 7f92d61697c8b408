package com.sina.sinagame.actNotification;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.HomeNotifListModel;

/**
 * db4o predicate that matches non-null models whose absId equals absid. absid must not be null, or
 * match throws.
 */
class ActivityNotificationManager$5 extends Predicate<HomeNotifListModel> {
    final ActivityNotificationManager this$0;
    final String val$absid;

    ActivityNotificationManager$5(ActivityNotificationManager notificationmanager, String s)
    {
        super();
        this$0 = notificationmanager;
        val$absid = s;
    }

    @Override
    public boolean match(HomeNotifListModel model)
    {
        return model != null && val$absid.equals(model.getAbsId());
    }

    private static final long serialVersionUID = 1L;
}
