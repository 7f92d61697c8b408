package com.sina.sina973.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

/**
 * Receives the reward count and the unread statistics count of an account.
 */
public interface UserStatisticsListener extends BaseManagerInterface, BaseUIListener {
    public void OnUserRewardCountInfoReceived(String account, int totalNum);

    public void OnUserStatisticsReceived(String account, int statisticsCount);
}
