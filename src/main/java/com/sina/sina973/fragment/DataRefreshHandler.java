package com.sina.sina973.fragment;

import android.os.Handler;
import android.os.Message;

class DataRefreshHandler extends Handler {
    final SearchBaseFragment owner;

    DataRefreshHandler(SearchBaseFragment searchBaseFragment) {
        this.owner = searchBaseFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 977362:
                // 0 is View.VISIBLE and 8 is View.GONE. The recommend container is hidden when
                // there are no items.
                if (owner.recommendList.size() > 0) {
                    owner.recommendLayout.setVisibility(0);
                } else {
                    owner.recommendLayout.setVisibility(8);
                }
                owner.refreshRecommendView();
                return;
            case 977361:
                // The adapter is refreshed before the visibility is set, so an empty result also
                // clears stale rows.
                owner.recordAdapter.setData(owner.searchRecords);
                owner.recordAdapter.notifyDataSetChanged();
                if (owner.searchRecords.size() > 0) {
                    owner.resultHeader.setVisibility(0);
                    owner.resultContainer.setVisibility(0);
                    return;
                }
                owner.resultHeader.setVisibility(8);
                owner.resultContainer.setVisibility(8);
                return;
            default:
                return;
        }
    }
}
