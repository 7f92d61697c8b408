// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh) under the shrunk names the app calls:
// a.j = RefreshLayout, c.d_2 = OnRefreshListener, c.b_2 = OnLoadMoreListener,
// c.e_2 = OnRefreshLoadMoreListener.
package com.scwang.smartrefresh.layout.a;

import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.c.b_2;
import com.scwang.smartrefresh.layout.c.d_2;
import com.scwang.smartrefresh.layout.c.e_2;

/** RefreshLayout: the calls the app makes on a refresh layout. */
public interface j {

    /** setOnRefreshListener */
    j a(d_2 listener);

    /** setOnLoadMoreListener */
    j a(b_2 listener);

    /** setOnRefreshLoadMoreListener */
    j a(e_2 listener);

    /** setReboundInterpolator */
    j a(Interpolator interpolator);

    /** finishRefresh(delayed) */
    j a(int delayed);

    /** finishLoadMore(delayed) */
    j b(int delayed);

    /** finishRefresh() */
    j d();

    /** finishLoadMore() */
    j b();

    /** finishRefresh(success) */
    j f(boolean success);

    /** setNoMoreData: no more items, so no more loading */
    j e(boolean noMoreData);

    /** setEnableAutoLoadMore: load more on its own once the content is scrolled to its end */
    j b(boolean enabled);

    /** setDisableContentWhenRefresh: the content takes no touches while refreshing */
    j c(boolean disabled);

    /** setDisableContentWhenLoading: the content takes no touches while loading more */
    j d(boolean disabled);

    /** setEnableLoadMore */
    j h(boolean enabled);

    /** setEnableLoadMoreWhenContentNotFull */
    j i(boolean enabled);
}
