/*
 * Runs when a search request ends: merges the returned games into searchResults, moves pageNumber
 * on, redraws through refreshResults and sets the empty-state binder from what is left.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.SearchGameListModel;

import java.util.List;

/**
 * Shows a page of game search results: page 1 replaces the list, later pages append, and games
 * already chosen are marked. An empty first page shows the empty state, a failure the error state.
 */
class SearchResultCallback implements TaskCallback {
    final SearchFragment2 fragment;

    SearchResultCallback(SearchFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (fragment.isDetached() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.resultListView.onRefreshComplete();
        SearchGameListModel model = taskModel != null && taskModel.getReturnModel() instanceof SearchGameListModel
                ? (SearchGameListModel) taskModel.getReturnModel() : null;
        List<MaoZhuaGameDetailModel> list = model != null ? model.getList() : null;
        // Clearing comes before the list is checked, so a first page that is empty or failed also
        // removes the results shown before.
        if (fragment.pageNumber == 1) {
            fragment.searchResults.clear();
        }
        if (list != null && list.size() > 0) {
            fragment.markAddedGames(list);
            fragment.searchResults.addAll(list);
            // pageNumber moves on only when games came, so after an empty later page the next
            // request asks for the same page.
            fragment.pageNumber++;
        }
        fragment.refreshResults();
        // With no games kept, a result of "200" gives state 3; anything else, a null task
        // included, gives state 1.
        if (fragment.searchResults.size() > 0) {
            fragment.emptyStateBinder.setState(2);
        } else if (taskModel != null && String.valueOf(200).equals(taskModel.getResult())) {
            fragment.emptyStateBinder.setState(3);
        } else {
            fragment.emptyStateBinder.setState(1);
        }
    }
}
