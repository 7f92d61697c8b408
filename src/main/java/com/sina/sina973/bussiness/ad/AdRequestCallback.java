/*
 * Handles the reply to an ad-list request for one block id by picking one ad at random and taking
 * that ad's first image. A usable ad is wrapped in an AdInfo, posted on the default EventBus and
 * passed to the optional listener. Any other outcome posts an AdFlushEvent for the block id
 * instead, so subscribers always hear back. This covers a null reply, an empty list, an ad without
 * images, or an exception while reading.
 */
package com.sina.sina973.bussiness.ad;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.mvpmodel.AdLoadCallback;
import com.sina.sina973.returnmodel.MZAdImage;
import com.sina.sina973.returnmodel.MZAdModel;
import com.sina.sina973.returnmodel.MZAdReturnModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Random;

class AdRequestCallback implements TaskCallback {
    final String blockId;
    final AdManager manager;
    final AdLoadCallback listener;

    AdRequestCallback(AdManager manager, String blockId, AdLoadCallback listener) {
        this.manager = manager;
        this.blockId = blockId;
        this.listener = listener;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (taskModel.getReturnModel() != null) {
            try {
                List<MZAdModel> dataList = ((MZAdReturnModel) taskModel.getReturnModel()).getDataList();
                if (dataList != null && dataList.size() > 0) {
                    int count = dataList.size();
                    // nextInt(count) returns 0 to count-1; with 3 ads, index is 0, 1 or 2 with
                    // equal chance, so repeated loads can show different ads.
                    int index = new Random().nextInt(count);
                    MZAdModel mzAdModel = dataList.get(index);
                    if (mzAdModel != null && mzAdModel.getAdImageList() != null && mzAdModel.getAdImageList().size() > 0) {
                        MZAdImage pic = mzAdModel.getAdImageList().get(0);
                        if (pic != null && mzAdModel != null) {
                            AdInfo adInfo = new AdInfo();
                            adInfo.setAdImage(pic);
                            adInfo.setAdModel(mzAdModel);
                            adInfo.setBlockId(blockId);
                            EventBus.getDefault().post(adInfo);
                            if (listener != null) {
                                listener.onAdLoaded(adInfo);
                            }
                            // Returning here skips the AdFlushEvent below, so each reply posts
                            // exactly one of the two events.
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AdFlushEvent event = new AdFlushEvent();
        event.setBlockId(this.blockId);
        EventBus.getDefault().post(event);
    }
}
