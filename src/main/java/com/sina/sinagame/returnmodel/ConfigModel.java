/*
 * Holds the client configuration sent by the server: the channel configuration, the task list,
 * page addresses and forum post ids, contact numbers, withdrawal limits, rank settings and ad
 * settings. objectUpdate overwrites every field from a newer copy. It copies task entries into
 * this object's own list, but shares the channel configuration, report list, subscription model,
 * rank list and ad settings by reference. The per-section channel getters read through
 * channel_list and return null while it is unset. Two helpers build page addresses with one query
 * parameter appended through appendParam.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.returnmodel.RankAttributeSetModel;
import com.sina.sina973.returnmodel.TencentAdConfig;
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
     * 认证说明帖
     */
    private String certificationIntroId;

    /**
     * 社区说明帖
     */
    private String communityForumId;

    /**
     * 关于论坛的帖子
     */
    private String aboutMForumId;

    /**
     * 推广分享说明帖
     */
    private String promotShareForumId;

    /**
     * 应用下载地址
     */
    private String appDownloadUrl;

    /**
     * 是否展示下载按钮
     */
    private int download_button;

    /**
     * 分享海报二维码
     */
    private String qrCodeImgUrl;

    /**
     * 答题入口
     */
    private String entranceExamUrl;

    /**
     * 邀请页
     */
    private String inviteUrl;
    /**
     * Paired with inviteUrl: objectUpdate copies all three invite fields together, and none of
     * them is checked for null.
     */
    private String inviteIconUrl;
    private String inviteContent;

    /**
     * 积分兑换明细页
     */
    private String mPointExchangeDetailUrl;

    /**
     * 收入明细页
     */
    private String incomeDetailUrl;

    /**
     * 推广日收入页
     */
    private String promotIncomeDailyUrl;

    /**
     * 付费购买说明页
     */
    private String payPurchaseIntro;

    /**
     * 客服QQ
     */
    private String serviceQQ;

    /**
     * 客服QQ群
     */
    private String serviceQQgroup;

    /**
     * 最少提现金额
     */
    private String minWithdraw;

    /**
     * 最多提现金额
     */
    private String maxWithdraw;

    /**
     * 排行榜配置
     */
    private List<RankAttributeSetModel> rankConfigList;

    /**
     * 广告位配置
     */
    private TencentAdConfig tencentAdConfig;
    
    /**
     * Replaces the whole configuration with newResponse, field by field. Nothing is merged, so a
     * null or 0 in the new copy overwrites the old value.
     */
    @Override
    public void objectUpdate(ConfigModel newResponse){
        // A null newResponse leaves every field untouched.
        if(newResponse != null){
            // Shares the other object's ConfigChannelModel instead of copying it, so later changes
            // to either object's channel lists show in both.
            this.setChannel_list(newResponse.getChannel_list());
            // Copies the tasks into this object's own list through setTask_list. The new response
            // must carry a non-null task list, because addAll on null throws NullPointerException.
            this.setTask_list(newResponse.getTask_list());
            this.setPromotionUrl(newResponse.getPromotionUrl());
            this.setCodeImage(newResponse.getCodeImage());
            this.setRecodeUrl(newResponse.getRecodeUrl());
            this.setPc_recodeUrl(newResponse.getPc_recodeUrl());
            this.setGameBetaUrl(newResponse.getGameBetaUrl());
            // Like mp below, the report list is taken by reference, not copied.
            this.setReportList(newResponse.getReportList());
            this.setMp(newResponse.getMp());
            this.setIntegralInquiryUrl(newResponse.getIntegralInquiryUrl());
            this.setVersion(newResponse.getVersion());
            // From here on, fields are assigned directly. Java lets this class read another
            // instance's private fields, and the result is the same as calling the plain setters.
            this.certificationIntroId = newResponse.certificationIntroId;
            this.communityForumId = newResponse.communityForumId;
            this.aboutMForumId = newResponse.aboutMForumId;
            this.promotShareForumId = newResponse.promotShareForumId;
            this.appDownloadUrl = newResponse.appDownloadUrl;
            this.download_button = newResponse.download_button;
            this.qrCodeImgUrl = newResponse.qrCodeImgUrl;
            this.entranceExamUrl = newResponse.entranceExamUrl;
            this.inviteUrl = newResponse.inviteUrl;
            this.inviteIconUrl = newResponse.inviteIconUrl;
            this.inviteContent = newResponse.inviteContent;
            this.mPointExchangeDetailUrl = newResponse.mPointExchangeDetailUrl;
            this.incomeDetailUrl = newResponse.incomeDetailUrl;
            this.promotIncomeDailyUrl = newResponse.promotIncomeDailyUrl;
            this.payPurchaseIntro = newResponse.payPurchaseIntro;
            this.serviceQQ = newResponse.serviceQQ;
            this.serviceQQgroup = newResponse.serviceQQgroup;
            this.minWithdraw = newResponse.minWithdraw;
            this.maxWithdraw = newResponse.maxWithdraw;
            // The rank list and the ad settings are likewise shared by reference with newResponse.
            this.rankConfigList = newResponse.rankConfigList;
            this.tencentAdConfig = newResponse.tencentAdConfig;
        }
    }

    /**
     * @return the channel_list
     */
    public ConfigChannelModel getChannel_list(){
        // Null until set; the class never creates one itself.
        return channel_list;
    }

    /**
     * @param channel_list the channel_list to set
     */
    public void setChannel_list(ConfigChannelModel channel_list){
        // Stores the reference as given, null included. Every get…ChannelList method then returns
        // null until a non-null value is set.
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

    
    /**
     * Returns 0 when no version has been set, since an int field starts at 0.
     */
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
        // Keeps the list object created with the field and refills it, so references taken earlier
        // from getTask_list see the new tasks. A null argument throws in addAll. Passing this
        // object's own list empties it, because clear runs before addAll copies anything.
        this.task_list.clear();
        this.task_list.addAll(task_list);
    }

    public List<ChannelListModel> getNewsChannelList() {
        // Returns the list held inside ConfigChannelModel itself rather than a copy, so editing it
        // edits the configuration; returns null when channel_list is unset. The getters below
        // follow the same pattern for the other sections.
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
        // Reads the section that ConfigChannelModel names forum.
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
        // May return null, because unlike task_list this field starts without a list.
        return reportList;
    }

    /**
     * 投诉列表，借用配置接口下发
     * @param reportList the reportList to set
     */
    public void setReportList(List<String> reportList){
        this.reportList = reportList;
    }

    /**
     * 新媒体订阅配置
     * 
     * @return the mp
     */
    public MediaSubscriptionModel getMp(){
        // Null until set, or after objectUpdate copies a null mp from the new response.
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

    public String getCertificationIntroId(){
        return certificationIntroId;
    }

    public void setCertificationIntroId(String certificationIntroId){
        this.certificationIntroId = certificationIntroId;
    }

    public String getCommunityForumId(){
        return communityForumId;
    }

    public void setCommunityForumId(String communityForumId){
        this.communityForumId = communityForumId;
    }

    public String getAboutMForumId(){
        return aboutMForumId;
    }

    public void setAboutMForumId(String aboutMForumId){
        this.aboutMForumId = aboutMForumId;
    }

    public String getPromotShareForumId(){
        return promotShareForumId;
    }

    public void setPromotShareForumId(String promotShareForumId){
        this.promotShareForumId = promotShareForumId;
    }

    public String getAppDownloadUrl(){
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl){
        this.appDownloadUrl = appDownloadUrl;
    }

    /**
     * Reads 0 when the value was never set.
     */
    public int getDownload_button(){
        return download_button;
    }

    public void setDownload_button(int download_button){
        this.download_button = download_button;
    }

    public String getQrCodeImgUrl(){
        return qrCodeImgUrl;
    }

    public void setQrCodeImgUrl(String qrCodeImgUrl){
        this.qrCodeImgUrl = qrCodeImgUrl;
    }

    public String getEntranceExamUrl(){
        return entranceExamUrl;
    }

    public void setEntranceExamUrl(String entranceExamUrl){
        this.entranceExamUrl = entranceExamUrl;
    }

    public String getInviteUrl(){
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl){
        this.inviteUrl = inviteUrl;
    }

    public String getInviteIconUrl(){
        return inviteIconUrl;
    }

    public void setInviteIconUrl(String inviteIconUrl){
        this.inviteIconUrl = inviteIconUrl;
    }

    public String getInviteContent(){
        return inviteContent;
    }

    public void setInviteContent(String inviteContent){
        this.inviteContent = inviteContent;
    }

    public String getMPointExchangeDetailUrl(){
        return mPointExchangeDetailUrl;
    }

    public void setMPointExchangeDetailUrl(String mPointExchangeDetailUrl){
        this.mPointExchangeDetailUrl = mPointExchangeDetailUrl;
    }

    public String getIncomeDetailUrl(){
        return incomeDetailUrl;
    }

    public void setIncomeDetailUrl(String incomeDetailUrl){
        this.incomeDetailUrl = incomeDetailUrl;
    }

    public String getPromotIncomeDailyUrl(){
        return promotIncomeDailyUrl;
    }

    public void setPromotIncomeDailyUrl(String promotIncomeDailyUrl){
        this.promotIncomeDailyUrl = promotIncomeDailyUrl;
    }

    public String getPayPurchaseIntro(){
        return payPurchaseIntro;
    }

    public void setPayPurchaseIntro(String payPurchaseIntro){
        this.payPurchaseIntro = payPurchaseIntro;
    }

    public String getServiceQQ(){
        return serviceQQ;
    }

    public void setServiceQQ(String serviceQQ){
        this.serviceQQ = serviceQQ;
    }

    public String getServiceQQgroup(){
        return serviceQQgroup;
    }

    public void setServiceQQgroup(String serviceQQgroup){
        this.serviceQQgroup = serviceQQgroup;
    }

    /**
     * Both limits are kept as the strings delivered. Nothing here parses them, so callers must
     * convert them before comparing amounts.
     */
    public String getMinWithdraw(){
        return minWithdraw;
    }

    public void setMinWithdraw(String minWithdraw){
        this.minWithdraw = minWithdraw;
    }

    public String getMaxWithdraw(){
        return maxWithdraw;
    }

    public void setMaxWithdraw(String maxWithdraw){
        this.maxWithdraw = maxWithdraw;
    }

    public List<RankAttributeSetModel> getRankConfigList(){
        return rankConfigList;
    }

    public void setRankConfigList(List<RankAttributeSetModel> rankConfigList){
        this.rankConfigList = rankConfigList;
    }

    public TencentAdConfig getTencentAdConfig(){
        return tencentAdConfig;
    }

    public void setTencentAdConfig(TencentAdConfig tencentAdConfig){
        this.tencentAdConfig = tencentAdConfig;
    }

    /**
     * The income detail page opened on the given tab, e.g. "http://h/income" and 1 give
     * "http://h/income?tab=1". Null while the page is not configured.
     */
    public String getIncomeDetailUrlWithTabIndex(int tabIndex){
        return appendParam(incomeDetailUrl, "tab", String.valueOf(tabIndex));
    }

    /**
     * The daily promotion income page of one order; an address already holding a query gets the
     * order id after "&".
     */
    public String getPromotIncomeDailyUrlWithOrderId(String orderId){
        return appendParam(promotIncomeDailyUrl, "orderId", orderId);
    }

    /**
     * Adds one name=value pair without URL-encoding either part. The separator depends only on
     * whether a '?' appears anywhere in url.
     */
    private static String appendParam(String url, String name, String value){
        if(url == null){
            return null;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + name + "=" + (value == null ? "" : value);
    }
}
