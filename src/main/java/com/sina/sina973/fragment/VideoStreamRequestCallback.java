package com.sina.sina973.fragment;

import com.sina.engine.base.net.request.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.VideoRecommendItemModel;
import com.sina.sina973.returnmodel.VideoRecommendModel;

import java.util.List;

/**
 * Local side of the video stream request: a database read gives the stored page, and a network
 * page is saved, page 1 replacing what was stored.
 */
class VideoStreamRequestCallback extends RequestCallback {
    final VideoStreamFragment fragment;

    VideoStreamRequestCallback(VideoStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void readCache(TaskModel taskModel) {
        VideoRecommendModel model = new VideoRecommendModel();
        model.setList(fragment.loadCachedItems());
        taskModel.setReturnModel(model);
    }

    @Override
    public void writeCache(TaskModel taskModel) {
        if (!(taskModel.getReturnModel() instanceof VideoRecommendModel)) {
            return;
        }
        List<VideoRecommendItemModel> list = ((VideoRecommendModel) taskModel.getReturnModel()).getList();
        if (list == null || list.size() == 0) {
            return;
        }
        if (taskModel.getPage() == 1) {
            fragment.clearDbCache();
        }
        fragment.saveToDatabase(list);
    }
}
