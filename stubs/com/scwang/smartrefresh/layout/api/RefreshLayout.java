// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh).
package com.scwang.smartrefresh.layout.api;

import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/** RefreshLayout: the calls the app makes on a refresh layout. */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setReboundInterpolator(Interpolator interpolator);

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishRefresh(boolean success);

    /** No more items, so no more loading. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Load more on its own once the content is scrolled to its end. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** The content takes no touches while refreshing. */
    RefreshLayout setDisableContentWhenRefresh(boolean disabled);

    /** The content takes no touches while loading more. */
    RefreshLayout setDisableContentWhenLoading(boolean disabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);
}
