/*
 * Result callback for the album list request on the album detail screen. While the fragment is
 * still attached, it closes the loading dialog, creates the add-to-album view once and shows it.
 * When a result exists, that view is first given the returned album list plus the game, image and
 * title.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.bussiness.album.AddToAlbumFragment;
import com.sina.sina973.returnmodel.AlbumListInfoModel;
import com.sina.sina973.returnmodel.AlbumListItemModel;

import java.io.Serializable;
import java.util.List;

class AlbumListCallback implements TaskCallback {
  final AlbumDetailFragment fragment;

  AlbumListCallback(AlbumDetailFragment albumDetailFragment) {
    this.fragment = albumDetailFragment;
  }

  @Override
  public void onTaskFinished(TaskModel taskModel) {
    // Skipped entirely when the fragment is detached or its activity is gone or finishing, since
    // the dialog and child fragment manager need a live activity.
    if (this.fragment.isAdded() && !this.fragment.isDetached() && this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
      this.fragment.bottomSheet.dismissLoading();
      if (this.fragment.albumHeaderHolder == null) {
        // Created lazily and kept on the fragment, so later results reuse the same instance.
        this.fragment.albumHeaderHolder = new AddToAlbumFragment(this.fragment.getActivity(), this.fragment.getChildFragmentManager());
      }
      try {
        // With no result, the view is shown without new arguments.
        if (taskModel == null || taskModel.getReturnModel() == null) {
          this.fragment.albumHeaderHolder.show();
          return;
        }
        List<AlbumListItemModel> list = ((AlbumListInfoModel) taskModel.getReturnModel()).getList();
        Bundle bundle = new Bundle();
        // The list is cast to Serializable; a failing cast or bundle write lands in the catch
        // below, and then nothing is shown.
        bundle.putSerializable("data", (Serializable) list);
        bundle.putSerializable("game", this.fragment.gameDetail);
        bundle.putSerializable("img", this.fragment.albumDetail.getAbsImage());
        bundle.putSerializable("title", this.fragment.albumDetail.getAbstitle());
        this.fragment.albumHeaderHolder.setArguments(bundle);
        this.fragment.albumHeaderHolder.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
