/*
 * Compares video recommendation items as always equal, so a stable sort using it leaves the input
 * order unchanged.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.VideoRecommendItemModel;

import java.util.Comparator;

class VideoStreamComparator implements Comparator<VideoRecommendItemModel> {
    final VideoStreamFragment fragment;

    VideoStreamComparator(VideoStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(VideoRecommendItemModel lhs, VideoRecommendItemModel rhs) {
        return 0;
    }
}
