/*
 * Reacts to a favorite operation. Failure does nothing. Success raises the fragment's favorite
 * count, shows the new count and the favorited state in the bottom input bar, and toasts.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.forum.topic.TopicOperationListener;
import com.sina.sina973.custom.view.ToastHelper;

class FavoriteCallback
  implements TopicOperationListener.Callback
{
  final FavoriteClickListener listener;

  FavoriteCallback(FavoriteClickListener paramFavoriteClickListener)
  {
    this.listener = paramFavoriteClickListener;
  }

  @Override
  public void onFailure()
  {
  }

  @Override
  public void onSuccess()
  {
    this.listener.fragment.isLoadingData = true;
    this.listener.fragment.favoriteCount++;
    // The count shown is the one after the increment, so a first favorite on a count of 0 displays
    // 1.
    this.listener.fragment.inputBottom.setFavoriteCount(this.listener.fragment.favoriteCount);
    this.listener.fragment.inputBottom.setFavorited(true, true);
    ToastHelper localToastHelper = new ToastHelper(this.listener.fragment.getActivity());
    localToastHelper.setText3("收藏成功");
    localToastHelper.show();
  }
}
