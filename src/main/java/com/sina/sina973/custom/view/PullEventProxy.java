package com.sina.sina973.custom.view;

import android.view.View;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sina.sina973.utils.DateTimeUtils;

/**
 * Pull listener of a pull-to-refresh list: remembers when the list was last refreshed and, as the
 * user starts pulling, shows that time in the loading layout ("最后更新：x分钟前").
 */
public class PullEventProxy<T extends View> implements PullToRefreshBase.OnPullEventListener<T> {
    private final ILoadingLayout loadingLayout;
    private long lastRefreshTime;

    public PullEventProxy(ILoadingLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<T> refreshView, PullToRefreshBase.State state,
                            PullToRefreshBase.Mode direction) {
        if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
            updateRefreshTime();
        }
    }

    /** Records now as the last refresh time. */
    public void markRefreshed() {
        lastRefreshTime = System.currentTimeMillis();
    }

    public void onRefreshed() {
        markRefreshed();
    }

    public void onRefreshSucceeded() {
        markRefreshed();
    }

    public void flushLastRefreshTime() {
        markRefreshed();
    }

    /** Forgets the last refresh time. */
    public void reset() {
        lastRefreshTime = 0;
        updateRefreshTime();
    }

    /** Shows the last refresh time in the loading layout; nothing before the first refresh. */
    public void updateRefreshTime() {
        if (loadingLayout == null) {
            return;
        }
        loadingLayout.setLastUpdatedLabel(lastRefreshTime == 0 ? ""
                : "最后更新：" + DateTimeUtils.formatTimeSinceMillis(lastRefreshTime));
    }

    public void updateLastRefreshTime() {
        updateRefreshTime();
    }

    public void refreshUpdatedLabel() {
        updateRefreshTime();
    }
}
