/*
 * Opens the board detail page for the tapped hot type. It passes the hot type's abs id and the
 * activity of the adapter's outer fragment.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.HotTypeDetail;

class HotTypeDetailClickListener implements View.OnClickListener {
    final ForumSectionFragment.ForumTypeAdapter adapter;
    final HotTypeDetail detail;

    HotTypeDetailClickListener(ForumSectionFragment.ForumTypeAdapter adapter, HotTypeDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        BoardDetailFragment.start(adapter.outer.getActivity(), detail.getAbsId());
    }
}
