package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;
import com.sina.engine.model.VideoListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list field is allocated once and refilled in place by its setter, so list references
 * returned by getters follow later updates.
 */
public class FindDataModel extends BaseModel implements Updatable<FindDataModel>{
    
    private static final long serialVersionUID = 1L;

    // 积分汇 
    private List<FindDataIntegralGameModel> integral_game = new  ArrayList<FindDataIntegralGameModel>();
    
    // 轮播图
    private List<FindDataSlideModel> slide = new ArrayList<FindDataSlideModel>();
    
    // 游戏
    private List<FindDataGameModel> game = new ArrayList<FindDataGameModel>();
    
    // 应用
    private List<FindDataAppModel> app = new ArrayList<FindDataAppModel>();
    
    /**
     * 活动
     */
    private List<ActListModel> activity = new ArrayList<ActListModel>();
    
    /**
     * 视频直播
     */
    private List<VideoListModel> video = new ArrayList<VideoListModel>();
    

    /**
     * 积分汇
     * @return
     */
    public List<FindDataIntegralGameModel> getIntegral_game() {
        return integral_game;
    }

    
    /**
     * 积分汇
     * @param list the integral_game to set
     */
    public void setIntegral_game(List<FindDataIntegralGameModel> list) {
        // Clear-then-add: a null list throws NullPointerException after clearing, and passing
        // getIntegral_game() itself leaves the list empty.
        integral_game.clear();
        integral_game.addAll(list);
    }

    /**
     * 轮播图
     * @return the slide
     */
    public List<FindDataSlideModel> getSlide() {
        return slide;
    }

    
    /**
     * 轮播图
     * @param list the slide to set
     */
    public void setSlide(List<FindDataSlideModel> list) {
        slide.clear();
        slide.addAll(list);
    }

    /**
     * 游戏
     * @return the game
     */
    public List<FindDataGameModel> getGame() {
        return game;
    }

    
    /**
     * 游戏
     * @param list the game to set
     */
    public void setGame(List<FindDataGameModel> list) {
        game.clear();
        game.addAll(list);
    }

    /**
     * 应用
     * @return the app
     */
    public List<FindDataAppModel> getApp() {
        return app;
    }

    
    /**
     * 应用
     * @param list the app to set
     */
    public void setApp(List<FindDataAppModel> list) {
        app.clear();
        app.addAll(list);
    }


    /**
     * @return the video
     */
    public List<VideoListModel> getVideo() {
        return video;
    }


    /**
     * @param video the video to set
     */
    public void setVideo(List<VideoListModel> video) {
        // The same clear-then-add rule applies as in setIntegral_game.
        this.video.clear();
        this.video.addAll(video);
    }


    /**
     * @return the activity
     */
    public List<ActListModel> getActivity() {
        return activity;
    }


    /**
     * @param activity the activity to set
     */
    public void setActivity(List<ActListModel> activity) {
        this.activity.clear();
        this.activity.addAll(activity);
    }


    /**
     * Replaces the contents of all six lists with newResponse's elements; the element objects are
     * shared, not copied. A null argument changes nothing.
     */
    @Override
    public void objectUpdate(FindDataModel newResponse){
        if(newResponse != null){
            this.setIntegral_game(newResponse.getIntegral_game());
            this.setSlide(newResponse.getSlide());
            this.setGame(newResponse.getGame());
            this.setApp(newResponse.getApp());
            this.setActivity(newResponse.getActivity());
            this.setVideo(newResponse.getVideo());
        }
        
    }
}
