package com.sina.custom.view;

import android.view.View;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.sina.sina973.custom.view.PullEventProxy;

/**
 * Pull listener that shows when the list was last refreshed; the older screens' name for
 * PullEventProxy.
 */
public class OnPullEventListenerTimer<T extends View> extends PullEventProxy<T> {

    public OnPullEventListenerTimer(ILoadingLayout loadingLayout) {
        super(loadingLayout);
    }
}
