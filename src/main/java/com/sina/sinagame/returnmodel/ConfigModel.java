package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;
import com.sina.sinagame.usercredit.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户配置model
 * 
 */
public class ConfigModel extends BaseModel implements Updatable<ConfigModel>{

    /**
     * 栏目配置
     */
    private ConfigChannelModel channel_list;

    /**
     * 任务列表
     */
    private List<Task> task_list = new ArrayList<Task>();
    
    /**
     * 营销邀请页
     */
    private String promotionUrl;
    
    /**
     * 上传二维码
     */
    private String codeImage;
    
    /**
     * 微信分享短地址
     */
    private String recodeUrl;
    
    /**
     * PC微信分享长地址
     */
    private String pc_recodeUrl;
    
    /**
     * 游戏公测预约
     */
    private String gameBetaUrl;
    
    /**
     * 投诉列表，借用配置接口下发
     */
    private List<String> reportList;

    /**
     * 新媒体订阅配置
     */
    private MediaSubscriptionModel mp;
    
    /**
     * 积分查询接口地址
     */
    private String integralInquiryUrl;
    
    /**
     * 版本信息
     */
    private int version;
    
    /**
     * channel_list, reportList and mp are taken by reference, so this model then shares those
     * objects with newResponse. task_list is refilled element by element into its existing list. A
     * null argument changes nothing.
     */
    @Override
    public void objectUpdate(ConfigModel newResponse){
        if(newResponse != null){
            // This may set channel_list to null; the get*ChannelList methods below then return
            // null.
            this.setChannel_list(newResponse.getChannel_list());
            this.setTask_list(newResponse.getTask_list());
            this.setPromotionUrl(newResponse.getPromotionUrl());
            this.setCodeImage(newResponse.getCodeImage());
            this.setRecodeUrl(newResponse.getRecodeUrl());
            this.setPc_recodeUrl(newResponse.getPc_recodeUrl());
            this.setGameBetaUrl(newResponse.getGameBetaUrl());
            this.setReportList(newResponse.getReportList());
            this.setMp(newResponse.getMp());
            this.setIntegralInquiryUrl(newResponse.getIntegralInquiryUrl());
            this.setVersion(newResponse.getVersion());
        }
    }

    /**
     * @return the channel_list
     */
    public ConfigChannelModel getChannel_list(){
        return channel_list;
    }

    /**
     * @param channel_list the channel_list to set
     */
    public void setChannel_list(ConfigChannelModel channel_list){
        // Stored by reference without copying; null is allowed and is handled by the channel list
        // getters.
        this.channel_list = channel_list;
    }

    
    public String getRecodeUrl(){
        return recodeUrl;
    }

    
    public void setRecodeUrl(String recodeUrl){
        this.recodeUrl = recodeUrl;
    }

    
    public String getPc_recodeUrl(){
        return pc_recodeUrl;
    }

    
    public void setPc_recodeUrl(String pc_recodeUrl){
        this.pc_recodeUrl = pc_recodeUrl;
    }

    
    public int getVersion(){
        return version;
    }

    
    public void setVersion(int version){
        this.version = version;
    }

    
    /**
     * @return the task_list
     */
    public List<Task> getTask_list(){
        return task_list;
    }

    
    /**
     * @param task_list the task_list to set
     */
    public void setTask_list(List<Task> task_list){
        // Cleared before the copy, so passing getTask_list() itself leaves the list empty. A null
        // argument throws NullPointerException after the clear.
        this.task_list.clear();
        this.task_list.addAll(task_list);
    }

    /**
     * Returns null when no channel configuration is set, otherwise the live news list owned by
     * channel_list.
     */
    public List<ChannelListModel> getNewsChannelList() {
        return channel_list==null?null:channel_list.getNews();
    }

    public List<ChannelListModel> getImageChannelList() {
        return channel_list==null?null:channel_list.getImages();
    }

    public List<ChannelListModel> getVideoChannelList() {
        return channel_list==null?null:channel_list.getVideos();
    }

    public List<ChannelListModel> getDiscoversChannelList() {
        return channel_list==null?null:channel_list.getDiscovers();
    }

    public List<ChannelListModel> getGiftsChannelList() {
        return channel_list==null?null:channel_list.getGifts();
    }

    public List<ChannelListModel> getRanksChannelList() {
        return channel_list==null?null:channel_list.getRanks();
    }

    public List<ChannelListModel> getLivetvsChannelList() {
        return channel_list==null?null:channel_list.getLivetvs();
    }

    public List<ChannelListModel> getForumsChannelList() {
        return channel_list==null?null:channel_list.getForum();
    }

    /**
     * @return the promotionUrl
     */
    public String getPromotionUrl(){
        return promotionUrl;
    }

    
    /**
     * @param promotionUrl the promotionUrl to set
     */
    public void setPromotionUrl(String promotionUrl){
        this.promotionUrl = promotionUrl;
    }

    
    /**
     * @return the codeImage
     */
    public String getCodeImage(){
        return codeImage;
    }

    
    /**
     * @param codeImage the codeImage to set
     */
    public void setCodeImage(String codeImage){
        this.codeImage = codeImage;
    }

    /**
     * @return the gameBetaUrl
     */
    public String getGameBetaUrl(){
        return gameBetaUrl;
    }

    
    /**
     * @param gameBetaUrl the gameBetaUrl to set
     */
    public void setGameBetaUrl(String gameBetaUrl){
        this.gameBetaUrl = gameBetaUrl;
    }

    /**
     * get投诉列表：借用配置接口下发
     * @return
     */
    public List<String> getReportList(){
        return reportList;
    }

    /**
     * 投诉列表，借用配置接口下发
     * @param reportList the reportList to set
     */
    public void setReportList(List<String> reportList){
        // Stored as given, unlike task_list, which is copied into its own list.
        this.reportList = reportList;
    }

    /**
     * 新媒体订阅配置
     * 
     * @return the mp
     */
    public MediaSubscriptionModel getMp(){
        return mp;
    }

    /**
     * 新媒体订阅配置
     * 
     * @param mp
     *            the mp to set
     */
    public void setMp(MediaSubscriptionModel mp){
        this.mp = mp;
    }

    
    public String getIntegralInquiryUrl(){
        return integralInquiryUrl;
    }

    
    public void setIntegralInquiryUrl(String integralInquiryUrl){
        this.integralInquiryUrl = integralInquiryUrl;
    }
    
}
