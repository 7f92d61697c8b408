/*
 * Handles the finished game-detail request for GameDetailFragment. When the fragment is still
 * attached to a live activity and the task returns a detail model, it stores the model, copies the
 * static purchase flag onto it, redraws the UI, may start the trailer after a delay, and then
 * fires the follow-up requests. The finally block acts only once the task no longer reports
 * running. It then either sets the loading layout's state when no detail is held, or, for
 * auto-refresh tasks, requests the detail again.
 */
package com.sina.sina973.fragment;

import android.os.Handler;
import android.view.View;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.utils.PreferenceUtils;

class GameDetailTaskCallback implements TaskCallback {
    final GameDetailFragment fragment;

    GameDetailTaskCallback(GameDetailFragment gameDetailFragment) {
        this.fragment = gameDetailFragment;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // When the fragment is detached or its activity is gone or finishing, nothing runs,
        // including the finally block, so no view is touched after teardown.
        if (!this.fragment.isDetached() && this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            taskModel.getReturnInfo().getReturnCode();
            // This is read before the try so that the finally block can skip its work while the
            // task still reports running.
            boolean isTaskRun = taskModel.isTaskRun();
            try {
                // A return model of another type throws ClassCastException here; the finally block
                // still runs before the exception propagates.
                MaoZhuaGameDetailModel maoZhuaGameDetailModel = (MaoZhuaGameDetailModel) taskModel.getReturnModel();
                if (maoZhuaGameDetailModel != null) {
                    this.fragment.gameDetail = maoZhuaGameDetailModel;
                    this.fragment.gameDetail.setBuy(GameDetailFragment.isBuy);
                    this.fragment.refreshGameUi();
                    this.fragment.loadingLayout.setState(2);
                    // Autoplay needs four things: the fragment's autoPlayTrailer flag,
                    // recommendation turned off either in the model or in the canRecommend
                    // preference (default true), a trailer, and a non-null video url.
                    if (this.fragment.autoPlayTrailer && (!this.fragment.gameDetail.isCanRecommend()
                            || !PreferenceUtils.getBoolean(this.fragment.getActivity(), "canRecommend", "canRecommend", true))
                            && this.fragment.gameDetail.getTrailer() != null &&
                            this.fragment.gameDetail.getTrailer().getVideo_url() != null) {
                        final String video_url = this.fragment.gameDetail.getTrailer().getVideo_url();
                        // Posting on videoContainer runs the block on the UI thread after 500 ms.
                        // video_url is captured now, but progress and the trailer label are read
                        // when the block runs.
                        this.fragment.videoContainer.postDelayed(() -> {
                            this.fragment.videoContainer.setVisibility(View.VISIBLE);
                            this.fragment.videoPlayer.play(video_url);
                            // Goes on from where the home feed left the trailer.
                            this.fragment.videoPlayer.seekTo(this.fragment.progress);
                            RunningEnvironment.getInstance().runOnUiThread(new TrailerUiRunnable(this));
                            this.fragment.videoPlayer.setTitle(this.fragment.gameDetail.getTrailer().getLabel());
                        }, 500L);
                    }
                    // DetailLoadedRunnable runs on its own thread. The request calls below start
                    // at once and do not wait for it.
                    new Thread(new DetailLoadedRunnable(this)).start();
                    this.fragment.requestRelatedGames();
                    this.fragment.requestComments();
                    this.fragment.requestThemeDetail();
                    this.fragment.requestTopicList();
                    this.fragment.requestGameStatus(this.fragment.gameId);
                    this.fragment.requestGameComment();
                    this.fragment.reloadTasks();
                    this.fragment.requestMyEvaluation();
                }
            } finally {
                if (!isTaskRun) {
                    if (!taskModel.getIsAuToRefresh()) {
                        // With gameDetail still null, state 3 is set when the task result string
                        // is "200" and state 1 otherwise. A detail kept from an earlier load
                        // leaves the layout unchanged.
                        if (this.fragment.gameDetail == null) {
                            if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                                this.fragment.loadingLayout.setState(3);
                            } else {
                                this.fragment.loadingLayout.setState(1);
                            }
                        }
                    } else {
                        // Every auto-refresh task triggers requestGameDetail(true), whether or not
                        // a model arrived. new Handler() binds to the calling thread's looper, so
                        // this callback's thread must have one.
                        new Handler().post(() ->
                                this.fragment.requestGameDetail(true));
                    }
                }
            }
        }
    }
}
