/*
 * Handler that, for each message code, pushes lists held on the search fragment into its views and
 * toggles their visibility.
 */
package com.sina.sina973.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DataRefreshHandler extends Handler {
    final SearchBaseFragment owner;

    DataRefreshHandler(SearchBaseFragment searchBaseFragment) {
        this.owner = searchBaseFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 977362 shows or hides the recommend layout by list size, then calls
            // refreshRecommendView, which runs even when the list is empty.
            case 977362:
                // The recommend container is hidden when there are no items.
                if (owner.recommendList.size() > 0) {
                    owner.recommendLayout.setVisibility(View.VISIBLE);
                } else {
                    owner.recommendLayout.setVisibility(View.GONE);
                }
                owner.refreshRecommendView();
                return;
            case 977361:
                // Code 977361 hands searchRecords to the record adapter, then shows the result
                // header and the container together only if there is at least one record.
                owner.recordAdapter.setData(owner.searchRecords);
                owner.recordAdapter.notifyDataSetChanged();
                if (owner.searchRecords.size() > 0) {
                    owner.resultHeader.setVisibility(View.VISIBLE);
                    owner.resultContainer.setVisibility(View.VISIBLE);
                    return;
                }
                owner.resultHeader.setVisibility(View.GONE);
                owner.resultContainer.setVisibility(View.GONE);
                return;
            // Any other code is ignored.
            default:
                return;
        }
    }
}
