package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;

/**
 * Tells every registered UserInfoChangedListener that the statistics, donate, pay account or reward
 * figures of the account changed.
 */
class StatisticsChangedRunnable implements Runnable {

    final UserStatisticsManager owner;
    final String id;

    StatisticsChangedRunnable(UserStatisticsManager owner, String id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        for (UserInfoChangedListener l : RunningEnvironment.getInstance().getUIListeners(UserInfoChangedListener.class)) {
            l.onUserInfoChanged(id);
        }
    }
}
