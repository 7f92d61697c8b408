/*
 * Two message lists share this pull listener. The constructor used sets exactly one of the two
 * fragment fields, and each pull is forwarded to that fragment.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull handling of the attention and position message lists: pulling down reloads from the first
 * page, pulling up asks for the next one.
 */
class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyMessageFragment fragment;
    final MyMessageFragment2 positionFragment;

    MessageRefreshListener(MyMessageFragment myMessageFragment) {
        fragment = myMessageFragment;
        positionFragment = null;
    }

    MessageRefreshListener(MyMessageFragment2 myMessageFragment2) {
        fragment = null;
        positionFragment = myMessageFragment2;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (positionFragment != null) {
            // Paging is reset before the request, so the list is fetched again from its first page
            // rather than the next one.
            positionFragment.resetPaging();
            positionFragment.requestMessages(false);
            return;
        }
        fragment.resetPaging();
        fragment.requestMessages(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (positionFragment != null) {
            // With no reset, the request carries on from the fragment's current paging, which
            // gives the next page.
            positionFragment.requestMessages(false);
            return;
        }
        fragment.requestMessages(false);
    }
}
