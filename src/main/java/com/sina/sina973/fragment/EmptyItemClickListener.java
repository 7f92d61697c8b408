/*
 * Item-click handler for a promotion list that starts PromotionDetailActivity for the tapped row,
 * using the owner fragment both to build the intent and to start it.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sina.sina973.activity.PromotionDetailActivity;
import com.sina.sina973.returnmodel.PromotionDetailReturnModel;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {

    final PromotionListFragment owner;

    EmptyItemClickListener(PromotionListFragment fragment) {
        super();
        this.owner = fragment;
    }

    /**
     * A tapped promotion opens its detail, which reads the promotion's id from "absid".
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object item = adapterView.getItemAtPosition(position);
        // A row whose item is not a PromotionDetailReturnModel, including a null item, fails
        // instanceof, so the tap does nothing.
        if (item instanceof PromotionDetailReturnModel) {
            // The intent is built on the owner's activity, so the fragment must still be attached
            // when the tap arrives.
            Intent intent = new Intent(owner.getActivity(), PromotionDetailActivity.class);
            intent.putExtra("absid", ((PromotionDetailReturnModel) item).getAbsId());
            owner.startActivity(intent);
        }
    }
}
