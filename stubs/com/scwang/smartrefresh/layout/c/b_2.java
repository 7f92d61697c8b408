// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh) under the shrunk names the app calls:
// a.j = RefreshLayout, c.d_2 = OnRefreshListener, c.b_2 = OnLoadMoreListener,
// c.e_2 = OnRefreshLoadMoreListener.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

/** OnLoadMoreListener: b(layout) is told when more items are to be loaded. */
public interface b_2 {
    void b(j refreshLayout);
}
