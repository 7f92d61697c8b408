/*
 * Row click handler for the recommend list. It opens the album detail screen for the row model's
 * collection, using the activity of the adapter's fragment.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RecommendListModel;

class CollectionClickListener2
  implements View.OnClickListener
{
  final MvpRecommendListFragment.RecommendListAdapter adapter;
  final RecommendListModel model;

  CollectionClickListener2(MvpRecommendListFragment.RecommendListAdapter adapter, RecommendListModel model)
  {
    this.adapter = adapter;
    this.model = model;
  }

  @Override
  public void onClick(View view)
  {
    AlbumDetailFragment.startAlbumDetail(this.adapter.fragment.getActivity(), this.model.getCollection().getAbsId());
  }
}
