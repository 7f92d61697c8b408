package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;
import com.sina.sina973.bussiness.downloader.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

public class MaoZhuaGameDetailModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int amount;
    private String absId;
    private String abstitle;
    private String absImage;
    private int grouponApkPrice;
    private int platform;
    private int promot;
    private StatModel stat;
    private List<GameTag> tags = new ArrayList<GameTag>();
    private String price;
    private boolean ordered;
    private boolean buy;
    private String identifier;
    private int versionCode;
    private String buyAddress;
    private long totalSize;
    private String versionName;
    private String description;
    private boolean showAll;
    private int applyMode;
    private int isAlreadyAdd;
    private String h5TestPlayUrl;
    private boolean canTestPlay;
    private AlbumItemVideoModel trailer;
    private String banner;
    private String shareUrl;
    private RedPacketTaskModel redPacketTask;
    private long promotUnitPriceAndroid;
    private long promotUnitPriceiOS;
    private String recommendDes;
    private String statePoint;
    private String qqdiscussGroup;
    private DownloadRecord downloadRecord;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }

    public int getGrouponApkPrice() {
        return grouponApkPrice;
    }

    public void setGrouponApkPrice(int grouponApkPrice) {
        this.grouponApkPrice = grouponApkPrice;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPromot() {
        return promot;
    }

    public void setPromot(int promot) {
        this.promot = promot;
    }

    public StatModel getStat() {
        return stat;
    }

    public void setStat(StatModel stat) {
        this.stat = stat;
    }

    public List<GameTag> getTags() {
        return tags;
    }

    public void setTags(List<GameTag> tags) {
        this.tags = tags;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public int getApplyMode() {
        return applyMode;
    }

    public void setApplyMode(int applyMode) {
        this.applyMode = applyMode;
    }

    public int getIsAlreadyAdd() {
        return isAlreadyAdd;
    }

    public void setIsAlreadyAdd(int isAlreadyAdd) {
        this.isAlreadyAdd = isAlreadyAdd;
    }

    public String getH5TestPlayUrl() {
        return h5TestPlayUrl;
    }

    public void setH5TestPlayUrl(String h5TestPlayUrl) {
        this.h5TestPlayUrl = h5TestPlayUrl;
    }

    public boolean isCanTestPlay() {
        return canTestPlay;
    }

    public void setCanTestPlay(boolean canTestPlay) {
        this.canTestPlay = canTestPlay;
    }

    public AlbumItemVideoModel getTrailer() {
        return trailer;
    }

    public void setTrailer(AlbumItemVideoModel trailer) {
        this.trailer = trailer;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public RedPacketTaskModel getRedPacketTask() {
        return redPacketTask;
    }

    public void setRedPacketTask(RedPacketTaskModel redPacketTask) {
        this.redPacketTask = redPacketTask;
    }

    public long getPromotUnitPriceAndroid() {
        return promotUnitPriceAndroid;
    }

    public void setPromotUnitPriceAndroid(long promotUnitPriceAndroid) {
        this.promotUnitPriceAndroid = promotUnitPriceAndroid;
    }

    public long getPromotUnitPriceiOS() {
        return promotUnitPriceiOS;
    }

    public void setPromotUnitPriceiOS(long promotUnitPriceiOS) {
        this.promotUnitPriceiOS = promotUnitPriceiOS;
    }

    public String getRecommendDes() {
        return recommendDes;
    }

    public void setRecommendDes(String recommendDes) {
        this.recommendDes = recommendDes;
    }

    public String getStatePoint() {
        return statePoint;
    }

    public void setStatePoint(String statePoint) {
        this.statePoint = statePoint;
    }

    public String getQqdiscussGroup() {
        return qqdiscussGroup;
    }

    public void setQqdiscussGroup(String qqdiscussGroup) {
        this.qqdiscussGroup = qqdiscussGroup;
    }

    public DownloadRecord getDownloadRecord() {
        return downloadRecord;
    }

    public void setDownloadRecord(DownloadRecord downloadRecord) {
        this.downloadRecord = downloadRecord;
    }
}
