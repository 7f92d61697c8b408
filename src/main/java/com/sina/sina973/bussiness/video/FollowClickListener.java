package com.sina.sina973.bussiness.video;

import com.sina.sina973.returnmodel.VideoRecommendItemModel;

/**
 * Told that the user tapped follow on a video's author.
 */
public interface FollowClickListener {
    void onFollowClick(VideoRecommendItemModel model);
}
