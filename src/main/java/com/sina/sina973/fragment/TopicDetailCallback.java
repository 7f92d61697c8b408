/*
 * Handles the topic detail response for TopicDetailFragment and starts the fragment's follow-up
 * loads. It returns early when the fragment is gone, and shows state 1 on a null task or a result
 * other than "200". On "1003" it shows a deleted-topic alert that closes the screen. On success it
 * stores the model, drops game media when the download switch is 0, fills in a blank anchor if
 * none came back, and binds the header and one copied topic item. It then fires stat, review,
 * follow-state and ad requests. The refresh flag only decides whether comments are reloaded.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.util.ModelCopier;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.bussiness.ad.AdManager;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.returnmodel.AlbumItemModel;
import com.sina.sina973.returnmodel.MaozhuaForumDetailModel;
import com.sina.sina973.returnmodel.TopicAnchorModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

class TopicDetailCallback implements TaskCallback {
  final boolean refresh;

  final TopicDetailFragment owner;

  @Override
  public void onTaskFinished(TaskModel task) {
    // Late results are dropped once the fragment is detached or its activity is null or finishing,
    // before any view is touched.
    if (owner.isDetached() || (owner.getActivity() == null) || owner.getActivity().isFinishing()) {
      return;
    }

    if (task == null) {
      owner.loadingView.setState(1);
      return;
    }

    if (task.getResult().equalsIgnoreCase("1003")) {
      owner.loadingView.setState(2);
      final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(owner.getActivity());
      builder.setTitle("提示");
      builder.setMessage("主题已被删除了哦！");
      // Both confirm and cancel call close, so dismissing the alert in either way leaves the
      // deleted topic's screen.
      builder.setPositiveButton("确定", (dialog, which) -> {
        owner.close();
        dialog.dismiss();
      });
      builder.setOnCancelListener(dialog -> owner.close());
      builder.create().show();
      return;
    }

    if (!task.getResult().equalsIgnoreCase(String.valueOf(200))) {
      owner.loadingView.setState(1);
      return;
    }

    // A "200" result without a MaozhuaForumDetailModel returns silently, and the loading view
    // keeps its current state.
    if (task.getReturnModel() == null || !(task.getReturnModel() instanceof MaozhuaForumDetailModel)) {
      return;
    }

    owner.topicDetail = (MaozhuaForumDetailModel) task.getReturnModel();

    // 下载按钮关闭时，过滤掉游戏类型的媒体
    if( owner.switchConfig.getDownload_button() ==0){//如果为零的话
      if ((owner.topicDetail.getMedias() != null) && (owner.topicDetail.getMedias().size() > 0)) {//如果当前的帖子不为空的情况下
        List<AlbumItemModel> tmpMedia = new ArrayList<AlbumItemModel>();
        for (AlbumItemModel albumItem : owner.topicDetail.getMedias() ) {
          if( !albumItem.getType().equalsIgnoreCase("game") ){
            tmpMedia.add(albumItem);
          }
        }
        owner.topicDetail.setMedias(tmpMedia);
      }
    }

    if (owner.topicDetail == null) {
      owner.loadingView.setState(1);
      return;
    }

    owner.loadingView.setState(2);

    owner.updateFavoriteCount();
    // A missing anchor is replaced by one with all strings set to "" and attend false. This lets
    // the getAbsId calls below work on a real object.
    if (owner.topicDetail.getAnchor() == null) {
      TopicAnchorModel anchor = new TopicAnchorModel();
      anchor.setAbsId("");
      anchor.setAbstitle("");
      anchor.setAbsImage("");
      anchor.setAttend(false);
      anchor.setAuthIcon("");
      anchor.setAuthName("");
      owner.topicDetail.setAnchor(anchor);
    }
    owner.adapter.setLandlordId(owner.topicDetail.getAnchor().getAbsId());
    // loadingMore becomes true when the anchor's absId equals the logged-in user's guid, and it is
    // never cleared here.
    if (owner.topicDetail.getAnchor().getAbsId().equals(UserManager.getInstance().getCurrentGuid())) {
      owner.loadingMore = true;
    }
    owner.resolveSingleGame();
      // Only a callback built with refresh true reloads comments, passing false for both flags.
      if (refresh) {
          owner.loadComments(false,false);
      }
    owner.bindHeader();

    // items is created when needed and then cleared. Afterwards the adapter holds exactly one
    // item, renderedTopic, built by ModelCopier.copy from topicDetail.
    if (owner.items == null) {
      owner.items = new ArrayList();
    }
    owner.items.clear();
    owner.renderedTopic = ModelCopier.copy(owner.topicDetail);
    owner.items.add(owner.renderedTopic);
    owner.adapter.setItems(owner.items);
    owner.adapter.notifyDataSetChanged();
    // Once the adapter has its item, this loads game info for ads, expands all groups and sends
    // the stat, review and follow-state requests. It then asks AdManager for the topic-detail
    // banner and middle slots.
    owner.loadGameInfoForAds();
    owner.expandAllGroups();
    owner.requestTopicStat();
    owner.requestTopicReview();

    owner.requestFollowState();
    AdManager.getInstance().requestAds(AdSlot.topicDetailBanner);
    AdManager.getInstance().requestAds(AdSlot.topicDetailMiddle);
  }

  TopicDetailCallback(TopicDetailFragment topicdetailfragment, boolean flag) {
    owner = topicdetailfragment;
    refresh = flag;
  }
}
