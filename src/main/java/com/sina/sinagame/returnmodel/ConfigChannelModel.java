package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one channel list per section. Each list object is created once and never replaced; the
 * setters refill it in place.
 */
public class ConfigChannelModel extends BaseModel implements Updatable<ConfigChannelModel>{
    
    /**
     * 新闻栏目配置表
     */
    private List<ChannelListModel> news = new ArrayList<ChannelListModel>();
    
    /**
     * 图片栏目配置表
     */
    private List<ChannelListModel> images = new ArrayList<ChannelListModel>();
    
    /**
     * 视频栏目配置表
     */
    private List<ChannelListModel> videos = new ArrayList<ChannelListModel>();
    
    /**
     * 发现
     */
    private List<ChannelListModel> discovers = new ArrayList<ChannelListModel>();
    
    /**
     * 礼包
     */
    private List<ChannelListModel> gifts = new ArrayList<ChannelListModel>();
    
    /**
     * 榜单
     */
    private List<ChannelListModel> ranks = new ArrayList<ChannelListModel>();
    
    /**
     * 直播
     */
    private List<ChannelListModel> livetvs = new ArrayList<ChannelListModel>();
    
    /**
     * 论坛栏目配置表
     */
    private List<ChannelListModel> forum = new ArrayList<ChannelListModel>();
    
    /**
     * Element references are copied into this object's own lists, so the two models share
     * ChannelListModel items but not the lists themselves.
     */
    @Override
    public void objectUpdate(ConfigChannelModel newResponse){
        if(newResponse != null){
            this.setNews(newResponse.getNews());
            this.setImages(newResponse.getImages());
            this.setVideos(newResponse.getVideos());
            this.setDiscovers(newResponse.getDiscovers());
            this.setGifts(newResponse.getGifts());
            this.setRanks(newResponse.getRanks());
            this.setLivetvs(newResponse.getLivetvs());
            this.setForum(newResponse.getForum());
        }
    }

    
    /**
     * @return the news
     */
    public List<ChannelListModel> getNews(){
        // Returns the live list rather than a copy; callers that modify it change this model
        // directly.
        return news;
    }

    
    /**
     * @param news the news to set
     */
    public void setNews(List<ChannelListModel> news){
        // Clears before copying, so passing this.news itself leaves it empty. A null argument
        // throws NullPointerException from addAll after the list is already cleared.
        this.news.clear();
        this.news.addAll(news);
    }

    
    /**
     * @return the images
     */
    public List<ChannelListModel> getImages(){
        return images;
    }

    
    /**
     * @param images the images to set
     */
    public void setImages(List<ChannelListModel> images){
        this.images.clear();
        this.images.addAll(images);
    }

    
    /**
     * @return the videos
     */
    public List<ChannelListModel> getVideos(){
        return videos;
    }

    
    /**
     * @param list the videos to set
     */
    public void setVideos(List<ChannelListModel> list){
        // Same clear-then-add rule as setNews: passing this list leaves it empty, and null throws
        // after clearing.
        videos.clear();
        videos.addAll(list);
    }

    
    /**
     * @return the discovers
     */
    public List<ChannelListModel> getDiscovers(){
        return discovers;
    }

    
    /**
     * @param discovers the discovers to set
     */
    public void setDiscovers(List<ChannelListModel> discovers){
        this.discovers.clear();
        this.discovers.addAll(discovers);
    }

    
    /**
     * @return the gifts
     */
    public List<ChannelListModel> getGifts(){
        return gifts;
    }

    
    /**
     * @param gifts the gifts to set
     */
    public void setGifts(List<ChannelListModel> gifts){
        this.gifts.clear();
        this.gifts.addAll(gifts);
    }

    
    /**
     * @return the ranks
     */
    public List<ChannelListModel> getRanks(){
        return ranks;
    }

    
    /**
     * @param ranks the ranks to set
     */
    public void setRanks(List<ChannelListModel> ranks){
        this.ranks.clear();
        this.ranks.addAll(ranks);
    }

    
    /**
     * @return the livetvs
     */
    public List<ChannelListModel> getLivetvs(){
        return livetvs;
    }

    
    /**
     * @param livetvs the livetvs to set
     */
    public void setLivetvs(List<ChannelListModel> livetvs){
        this.livetvs.clear();
        this.livetvs.addAll(livetvs);
    }

    /**
     * @return the forum
     */
    public List<ChannelListModel> getForum(){
        return forum;
    }


    /**
     * @param forum the forum to set
     */
    public void setForum(List<ChannelListModel> forum){
        this.forum.clear();
        this.forum.addAll(forum);
    }

}
