// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh) under the shrunk names the app calls:
// a.j = RefreshLayout, c.d_2 = OnRefreshListener, c.b_2 = OnLoadMoreListener,
// c.e_2 = OnRefreshLoadMoreListener.
package com.scwang.smartrefresh.layout.c;

/** OnRefreshLoadMoreListener: both a refresh and a load-more listener. */
public interface e_2 extends d_2, b_2 {
}
