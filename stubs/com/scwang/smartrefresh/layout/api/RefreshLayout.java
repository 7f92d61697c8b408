// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh).
package com.scwang.smartrefresh.layout.api;

import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/** RefreshLayout: the calls the app makes on a refresh layout. */
public interface RefreshLayout {

    /** setOnRefreshListener */
    RefreshLayout a(OnRefreshListener listener);

    /** setOnLoadMoreListener */
    RefreshLayout a(OnLoadMoreListener listener);

    /** setOnRefreshLoadMoreListener */
    RefreshLayout a(OnRefreshLoadMoreListener listener);

    /** setReboundInterpolator */
    RefreshLayout a(Interpolator interpolator);

    /** finishRefresh(delayed) */
    RefreshLayout a(int delayed);

    /** finishLoadMore(delayed) */
    RefreshLayout b(int delayed);

    /** finishRefresh() */
    RefreshLayout d();

    /** finishLoadMore() */
    RefreshLayout b();

    /** finishRefresh(success) */
    RefreshLayout f(boolean success);

    /** setNoMoreData: no more items, so no more loading */
    RefreshLayout e(boolean noMoreData);

    /** setEnableAutoLoadMore: load more on its own once the content is scrolled to its end */
    RefreshLayout b(boolean enabled);

    /** setDisableContentWhenRefresh: the content takes no touches while refreshing */
    RefreshLayout c(boolean disabled);

    /** setDisableContentWhenLoading: the content takes no touches while loading more */
    RefreshLayout d(boolean disabled);

    /** setEnableLoadMore */
    RefreshLayout h(boolean enabled);

    /** setEnableLoadMoreWhenContentNotFull */
    RefreshLayout i(boolean enabled);
}
