/*
 * Routes pull-to-refresh gestures on a list to either a FansListFragment or a
 * CommentDetailFragment, whichever was passed to the constructor used. Pulling down resets paging
 * and then reloads, while pulling up loads the next page without resetting.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 粉丝列表刷新的事件监听, also used by the comment detail list
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Each constructor sets exactly one of these two fields and leaves the other null.
     */
    final FansListFragment fragment;
    final CommentDetailFragment commentFragment;

    CommentRefreshListener(FansListFragment fansListFragment) {
        fragment = fansListFragment;
        commentFragment = null;
    }

    CommentRefreshListener(CommentDetailFragment commentDetailFragment) {
        fragment = null;
        commentFragment = commentDetailFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // When a comment fragment is set, it takes this branch and the fans fragment is never
        // touched.
        if (commentFragment != null) {
            commentFragment.resetPaging();
            commentFragment.requestComments();
            return;
        }
        fragment.resetPaging();
        fragment.requestFans(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (commentFragment != null) {
            commentFragment.requestComments();
            return;
        }
        fragment.requestFans(false);

    }
}
