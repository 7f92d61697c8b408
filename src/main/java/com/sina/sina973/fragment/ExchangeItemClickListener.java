/*
 * Opens the game detail page for a tapped exchange record, using the id of that record's game.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.sina973.returnmodel.ExchangeReturnModel;

class ExchangeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ExchangeListFragment fragment;

    ExchangeItemClickListener(ExchangeListFragment outer) {
        fragment = outer;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes exchangeItems directly, so the adapter must show that list in the
        // same order.
        ExchangeReturnModel item = fragment.exchangeItems.get(position);
        // Records with no game or no game id are ignored.
        if (item != null && item.getGame() != null && item.getGame().getAbsId() != null) {
            GameDetailFragment.launchGameDetail(fragment.getActivity(), item.getGame().getAbsId());
        }
    }
}
