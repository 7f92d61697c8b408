/*
 * Handles the result of a paged request for the forum section search fragment. Returned rows are
 * appended to the fragment's hotTypes list, which is cleared first on page 1. The page advances
 * only when rows arrived, and the footer is shown or hidden to match. The finally block runs even
 * if the update throws, so the history and loading views always follow the result code.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

import java.util.List;

class ExchangeListCallback implements TaskCallback {
    final ForumSectionSearchFragment owner;

    ExchangeListCallback(ForumSectionSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel model) {
        // Results are ignored if the fragment is detached or its activity is gone or finishing.
        if (this.owner.isDetached() || this.owner.getActivity() == null || this.owner.getActivity().isFinishing())
            return;
        try {
            if (model.getReturnModel() != null) {
                List list = (List) model.getReturnModel();
                if (this.owner.page == 1)
                    this.owner.hotTypes.clear();
                this.owner.hotTypes.addAll(list);
                // The footer and the page increment depend on the rows just
                // added.
                if (list != null && list.size() > 0) {
                    this.owner.page++;
                    this.owner.refreshListView.setHideFooterView(false);
                } else {
                    this.owner.refreshListView.setHideFooterView(true);
                }
                this.owner.notifyHotChanged();
                this.owner.historyView.setState(2);
            }
        } finally {
            // A result of "200" with an empty list shows the loading view and hides the content.
            // Any other result, including null, puts the history view in state 1.
            if (model.getResult() != null && model.getResult().equals(String.valueOf(200))) {
                if (this.owner.hotTypes != null && this.owner.hotTypes.size() <= 0) {
                    this.owner.historyView.setState(2);
                    this.owner.loadingView.setVisibility(View.VISIBLE);
                    this.owner.contentLayout.setVisibility(View.GONE);
                }
            } else {
                this.owner.historyView.setState(1);
            }
        }
    }
}
