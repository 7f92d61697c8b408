/*
 * Handles the album detail response for its owning fragment. A result of "1003" sets the popup to
 * state 2 and shows a dialog saying the album was deleted; its confirm and cancel actions go to
 * two listener classes that receive this callback. A "200" result with a return model is stored on
 * the fragment as its album detail and filtered when needed. The fragment then refreshes the user
 * role, loads comments and binds the detail, in that order. Any other outcome, including a null
 * model, sets the popup to state 1.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.returnmodel.AlbumDetailModel;
import com.sina.sina973.returnmodel.AlbumItemModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class AlbumDetailTaskCallback
        implements TaskCallback {
    final AlbumDetailFragment owner;

    AlbumDetailTaskCallback(AlbumDetailFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onTaskFinished(TaskModel model) {
        // Stop here once the fragment can no longer show UI, because the dialog and the view
        // updates below need a live activity.
        if ((this.owner.isDetached()) || (this.owner.getActivity() == null) || (this.owner.getActivity().isFinishing())) {
            return;
        }
        if (model != null) {
            if (model.getResult().equalsIgnoreCase("1003")) {
                this.owner.popup.showState(2);
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this.owner.getActivity());
                builder.setTitle("提示");
                builder.setMessage("合集已被作者删除了哦！");
                builder.setPositiveButton("确定", new DialogCancelListener(this));
                builder.setOnCancelListener(new AlbumDeletedCancelListener(this));
                builder.create().show();
            } else {
                List filteredMedias;
                if ((model.getReturnModel() != null) && (model.getResult().equalsIgnoreCase(String.valueOf(200)))) {
                    if (model.getResult().equalsIgnoreCase(String.valueOf(200))) {
                        // The detail is stored on the fragment before filtering, so the filtered
                        // list is set on the same object the fragment keeps.
                        this.owner.albumDetail = ((AlbumDetailModel) model.getReturnModel());
                        // game entries are hidden while the download button is switched off
                        if ((this.owner.switchConfig.getDownload_button() == 0) && (this.owner.albumDetail.getMedias() != null) && (this.owner.albumDetail.getMedias().size() > 0)) {
                            // Items are copied into a new list and set back, not removed while
                            // iterating. Example: medias typed game, article, game leave a
                            // one-item list holding the article.
                            filteredMedias = new ArrayList();
                            Iterator iterator = this.owner.albumDetail.getMedias().iterator();
                            while (iterator.hasNext()) {
                                AlbumItemModel item = (AlbumItemModel) iterator.next();
                                if (!item.getType().equalsIgnoreCase("game")) {
                                    filteredMedias.add(item);
                                }
                            }
                            this.owner.albumDetail.setMedias(filteredMedias);
                        }
                        // These three fragment calls run only after the detail, filtered or not,
                        // has been stored on the fragment.
                        this.owner.updateUserRole();
                        this.owner.loadComments();
                        this.owner.bindAlbumDetail();
                    }
                } else {
                    this.owner.popup.showState(1);
                }
            }
        } else {
            this.owner.popup.showState(1);
        }
    }
}
