// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (com.scwang.smartrefresh).
package com.scwang.smartrefresh.layout.listener;

/** OnRefreshLoadMoreListener: both a refresh and a load-more listener. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
