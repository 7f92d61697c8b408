/*
 * Handles a game picked for an album. A user with no guid is sent to login. Otherwise a loading
 * dialog is shown, the game is stored on the fragment and the attention list load starts.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.sina.sina973.activity.LoginActivity;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.custom.view.album.GameDetailListener;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;

class AlbumSelectListener implements GameDetailListener {
  final AlbumDetailFragment fragment;

  AlbumSelectListener(AlbumDetailFragment albumDetailFragment) {
    this.fragment = albumDetailFragment;
  }

  @Override
  public void onGameDetailLoaded(MaoZhuaGameDetailModel maoZhuaGameDetailModel) {
    if (TextUtils.isEmpty(UserManager.getInstance().getCurrentGuid())) {
      this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(), LoginActivity.class));
      return;
    }
    // The dialog is created once and reused; AlbumListCallback dismisses it and packs gameDetail
    // into its arguments.
    if (this.fragment.bottomSheet == null) {
      this.fragment.bottomSheet = new LoadingDialog(this.fragment.getActivity());
    }
    this.fragment.bottomSheet.show();
    // Stored before the load starts, so the result handler can read it.
    this.fragment.gameDetail = maoZhuaGameDetailModel;
    this.fragment.loadAttentionList();
  }
}
