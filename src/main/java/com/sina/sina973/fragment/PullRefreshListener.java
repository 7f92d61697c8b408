/*
 * One pull-to-refresh handler shared by two screens. Built for SearchUserFragment it sets owner,
 * and built for OtherUserDetailFragment it sets userDetail, so exactly one of the two is non-null.
 * Pull-down reloads the search list but, on a user's page, only ends the indicator.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sina.sina973.bussiness.comment.CommentManager;
import com.sina.sina973.request.process.AlbumRequests;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SearchUserFragment owner;
    final OtherUserDetailFragment userDetail;

    PullRefreshListener(SearchUserFragment fragment) {
        this.owner = fragment;
        this.userDetail = null;
    }

    PullRefreshListener(OtherUserDetailFragment fragment) {
        this.owner = null;
        this.userDetail = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A user page gets no reload on pull-down; onRefreshComplete is called at once so the
        // indicator does not keep spinning.
        if (owner != null) {
            owner.loadData(true);
        } else {
            refreshView.onRefreshComplete();
        }
    }

    /**
     * Pull-up passes false to loadData. On a user's page it asks for the next page of the tab
     * shown (0 topics, 1 evaluations, 2 albums, 3 replies), from that tab's page and last id.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (userDetail == null) {
            owner.loadData(false);
        } else if (userDetail.currentTab == 0) {
            userDetail.loadTopicList();
        } else if (userDetail.currentTab == 1) {
            // Evaluations are loaded through CommentManager with the tab's own page, page size and
            // max id. A new CommentListCallback is created as an inner object of that user page.
            CommentManager.getInstance().loadComments(true, userDetail.userId, userDetail.evaluatePage,
                    userDetail.evaluatePageSize, userDetail.evaluateMaxId, userDetail.new CommentListCallback());
        } else if (userDetail.currentTab == 2) {
            // Albums pass both the fragment's request callback and its list callback.
            AlbumRequests.loadOwnAlbumList(userDetail.userId, true, userDetail.albumPage,
                    userDetail.albumPageSize, userDetail.albumMaxId, userDetail.albumRequestCallback,
                    userDetail.albumListCallback, true);
        } else if (userDetail.currentTab == 3) {
            // A currentTab outside 0 to 3 sends no request, and the indicator is not ended here.
            userDetail.loadForumReplies();
        }
    }
}
