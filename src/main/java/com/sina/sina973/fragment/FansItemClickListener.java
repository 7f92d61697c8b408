/*
 * Opens OtherUserDetailFragment for a tapped fan, using the adapter's fragment activity and the
 * absId of the MyFansListModel bound when this row's listener was created.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.MyFansListModel;

class FansItemClickListener implements View.OnClickListener {
    final FansListFragment.FansAdapter holder;
    final MyFansListModel model;

    FansItemClickListener(FansListFragment.FansAdapter paramFansAdapter, MyFansListModel paramMyFansListModel) {
        this.holder = paramFansAdapter;
        this.model = paramMyFansListModel;
    }

    public void onClick(View view) {
        OtherUserDetailFragment.start(this.holder.fragment.getActivity(), this.model.getAbsId());
    }
}
