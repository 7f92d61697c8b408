/*
 * Groups two lists for a live-video page, recommended entries and hot entries. Each list is
 * created once and refilled in place by its setter, and objectUpdate replaces both from another
 * instance.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;

public class VideoLiveModel extends BaseModel implements Updatable<VideoLiveModel> {

    private static final long serialVersionUID = 1L;

    private ArrayList<VideoLiveRecommendModel> recommendList = new ArrayList<VideoLiveRecommendModel>();

    private ArrayList<ViedeoLiveHotModel> hotList = new ArrayList<ViedeoLiveHotModel>();

    public ArrayList<VideoLiveRecommendModel> getRecommendList() {

        return recommendList;
    }

    public void setRecommendList(ArrayList<VideoLiveRecommendModel> recommendList) {

        // Clear then addAll keeps the same ArrayList object, so references obtained from
        // getRecommendList stay current; a null argument throws from addAll after the clear.
        this.recommendList.clear();
        this.recommendList.addAll(recommendList);
    }

    public ArrayList<ViedeoLiveHotModel> getHotList() {

        return hotList;
    }

    public void setHotList(ArrayList<ViedeoLiveHotModel> hotList) {

        this.hotList.clear();
        this.hotList.addAll(hotList);
    }

    @Override
    public void objectUpdate(VideoLiveModel newObject) {

        // Self-update is skipped because each setter clears its own list before copying, which
        // would empty both lists when the source is this object.
        if (newObject != null && newObject != this) {
            this.setRecommendList(newObject.getRecommendList());
            this.setHotList(newObject.getHotList());
        }

    }

}
