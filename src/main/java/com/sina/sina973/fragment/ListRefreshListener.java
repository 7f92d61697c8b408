package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FindFragment outer;
    final MyMessageFragment3 noticeFragment;

    ListRefreshListener(FindFragment outer) {
        this.outer = outer;
        this.noticeFragment = null;
    }

    ListRefreshListener(MyMessageFragment3 noticeFragment) {
        this.outer = null;
        this.noticeFragment = noticeFragment;
    }

    /**
     * Pull-down resets paging before reloading the editor list. Pull-up loads the recommend list
     * without a reset. For the notice list, pull-down reloads from page 1 and pull-up loads the
     * next page.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (noticeFragment != null) {
            noticeFragment.resetPaging();
            noticeFragment.loadMessages(false);
            return;
        }
        outer.resetPaging();
        outer.loadEditorList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (noticeFragment != null) {
            noticeFragment.loadMessages(false);
            return;
        }
        outer.requestRecommendList();
    }
}
