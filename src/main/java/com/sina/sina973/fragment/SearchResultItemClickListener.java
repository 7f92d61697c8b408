package com.sina.sina973.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

/**
 * Opens the detail of the clicked game; the list's header rows come before the games.
 */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultFragment fragment;

    SearchResultItemClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MaoZhuaGameDetailModel) {
            GameDetailFragment.launchGameDetail(fragment.getActivity(), ((MaoZhuaGameDetailModel) item).getAbsId());
        }
    }
}
