/*
 * Click handler in the game detail comment list adapter that reports an analytics event and
 * switches the page to its comment tab. The inline and sticky tab views are updated together so
 * both tab bars show the same state: comment tabs selected and bold, detail tabs deselected and
 * regular.
 */
package com.sina.sina973.fragment;

import android.view.View;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.constant.AnalyticsEventKeys;

class TabClickListener2 implements View.OnClickListener {
    final GameDetailFragment.CommentListAdapter owner;

    TabClickListener2(final GameDetailFragment.CommentListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The event is logged with the application context from RunningEnvironment, so no view or
        // activity context is needed.
        LogReporter.reportEvent(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.gameDetailSubviewClickKey, AnalyticsEventKeys.moreCommentKey, null);
        owner.fragment.commentTabView.setSelected(true);
        owner.fragment.stickyCommentTabView.setSelected(true);
        owner.fragment.stickyDetailTabView.setSelected(false);
        owner.fragment.detailTabView.setSelected(false);
        owner.fragment.commentTabView.setTypeface(owner.fragment.boldTypeface);
        owner.fragment.stickyCommentTabView.setTypeface(owner.fragment.boldTypeface);
        owner.fragment.stickyDetailTabView.setTypeface(owner.fragment.regularTypeface);
        owner.fragment.detailTabView.setTypeface(owner.fragment.regularTypeface);

        // commentTab is set to 1 before updateTabViews runs, so the update sees the comment tab.
        owner.fragment.commentTab = 1;
        owner.fragment.updateTabViews();
    }
}
