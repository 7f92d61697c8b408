/*
 * Callback that receives the recommended video item the user picks.
 */
package com.sina.sina973.bussiness.video;

import com.sina.sina973.returnmodel.VideoRecommendItemModel;

public interface VideoItemListener {
    void onItemChosen(VideoRecommendItemModel targetModel);
}
