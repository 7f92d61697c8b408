/*
 * Applies a reservation check reply to the game detail screen. The first list entry's reserved and
 * purchased flags are copied onto the fragment's game model, and then the download button is
 * rebound and refreshed.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckOrderGameReturnModel;

class CheckOrderCallback
  implements TaskCallback
{
  final GameDetailFragment fragment;

  CheckOrderCallback(GameDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onTaskResult(TaskModel taskModel)
  {
    // The reply can arrive after the screen has closed, so a detached fragment, a missing or
    // finishing activity, or a null return model is skipped.
    if ((!this.fragment.isDetached()) && (this.fragment.getActivity() != null) && (!this.fragment.getActivity().isFinishing()) && (taskModel.getReturnModel() != null))
    {
      CheckOrderGameReturnModel returnModel = (CheckOrderGameReturnModel)taskModel.getReturnModel();
      if ((returnModel.getList() != null) && (returnModel.getList().size() > 0))
      {
        this.fragment.gameDetail.setOrdered(returnModel.getList().get(0).isReserved());
        this.fragment.gameDetail.setBuy(returnModel.getList().get(0).isPurchased());
        // The share uid and album id are passed only as a pair. If either one is empty, both are
        // sent as null.
        if ((!TextUtils.isEmpty(this.fragment.albumId)) && (!TextUtils.isEmpty(this.fragment.shareUid)))
        {
          this.fragment.downloadButton.bindGame(this.fragment.gameDetail, this.fragment.shareUid, this.fragment.albumId);
        }
        else
        {
          this.fragment.downloadButton.bindGame(this.fragment.gameDetail, null, null);
        }
        this.fragment.downloadButton.refresh();
      }
    }
  }
}
