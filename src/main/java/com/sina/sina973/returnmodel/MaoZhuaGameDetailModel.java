/*
 * Holds one game's listing data: identifiers and images, prices and promotion figures, version
 * info, a nested banner, trailer, stats and red-packet task, tag and developer lists, and several
 * boolean flags. Each member is a plain field with a getter and setter, so nothing is computed or
 * validated here. Other models in this package nest it as their app field, so each of them also
 * carries this class's download-record slot.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;
import com.sina.sina973.bussiness.downloader.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A game as the server lists it. The download record is attached on the device and is neither
 * stored with the game nor passed in an Intent.
 */
public class MaoZhuaGameDetailModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String absImage;
    private boolean canRecommend;
    private String abstitle;
    /**
     * An int, so it defaults to 0 when never set, and that cannot be told apart from a real zero.
     */
    private int amount;
    private int applyMode;
    private AlbumItemImageMode banner;
    private String buyAddress;
    private String description;
    private transient DownloadRecord downloadRecord;
    /**
     * Held as an int while price is a String, so comparing the two needs a conversion first.
     */
    private int grouponApkPrice;
    private String h5TestPlayUrl;
    private String identifier;
    /**
     * An int rather than a boolean, and this class gives its values no meaning, so readers must
     * follow whatever encoding the producer uses.
     */
    private int isAlreadyAdd;
    /**
     * Nothing in this class links platform to the two per-platform promotion prices below;
     * choosing between them is left to the caller.
     */
    private int platform;
    private String price;
    private int promot;
    /**
     * Stored as long, so values above the int range (2147483647) still fit.
     */
    private long promotUnitPriceAndroid;
    private long promotUnitPriceiOS;
    private String qqdiscussGroup;
    private String recommendDes;
    /**
     * Nested objects such as redPacketTask, stat, banner and trailer start null and are returned
     * exactly as stored, so callers must null-check them.
     */
    private RedPacketTaskModel redPacketTask;
    private String shareUrl;
    private StatModel stat;
    private String statePoint;
    /**
     * Both lists start empty, so getTags and getDevelopers return non-null unless a setter is
     * given null. Setters store the caller's list itself and getters return it live, so edits on
     * either side show through.
     */
    private List<GameTag> tags = new ArrayList<GameTag>();
    private List<Developer> developers = new ArrayList<Developer>();
    /**
     * A long, so values above 2147483647 fit without overflow.
     */
    private long totalSize;
    private AlbumItemVideoModel trailer;
    /**
     * versionCode and versionName are set separately, and nothing here checks that they describe
     * the same build.
     */
    private int versionCode;
    private String versionName;
    /**
     * These four booleans, like canRecommend above, default to false when never set, so a missing
     * value reads the same as an explicit false.
     */
    private boolean buy;
    private boolean canTestPlay;
    private boolean ordered;
    private boolean showAll;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getApplyMode() {
        return applyMode;
    }

    public void setApplyMode(int applyMode) {
        this.applyMode = applyMode;
    }

    public AlbumItemImageMode getBanner() {
        return banner;
    }

    public void setBanner(AlbumItemImageMode banner) {
        this.banner = banner;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns null on any instance where setDownloadRecord has not been called, including copies
     * rebuilt from serialized form, so callers must check before use.
     */
    public DownloadRecord getDownloadRecord() {
        return downloadRecord;
    }

    public void setDownloadRecord(DownloadRecord downloadRecord) {
        this.downloadRecord = downloadRecord;
    }

    public int getGrouponApkPrice() {
        return grouponApkPrice;
    }

    public void setGrouponApkPrice(int grouponApkPrice) {
        this.grouponApkPrice = grouponApkPrice;
    }

    public String getH5TestPlayUrl() {
        return h5TestPlayUrl;
    }

    public void setH5TestPlayUrl(String h5TestPlayUrl) {
        this.h5TestPlayUrl = h5TestPlayUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getIsAlreadyAdd() {
        return isAlreadyAdd;
    }

    public void setIsAlreadyAdd(int isAlreadyAdd) {
        this.isAlreadyAdd = isAlreadyAdd;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPromot() {
        return promot;
    }

    public void setPromot(int promot) {
        this.promot = promot;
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

    public String getQqdiscussGroup() {
        return qqdiscussGroup;
    }

    public void setQqdiscussGroup(String qqdiscussGroup) {
        this.qqdiscussGroup = qqdiscussGroup;
    }

    public String getRecommendDes() {
        return recommendDes;
    }

    public void setRecommendDes(String recommendDes) {
        this.recommendDes = recommendDes;
    }

    public RedPacketTaskModel getRedPacketTask() {
        return redPacketTask;
    }

    public void setRedPacketTask(RedPacketTaskModel redPacketTask) {
        this.redPacketTask = redPacketTask;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public StatModel getStat() {
        return stat;
    }

    public void setStat(StatModel stat) {
        this.stat = stat;
    }

    public String getStatePoint() {
        return statePoint;
    }

    public void setStatePoint(String statePoint) {
        this.statePoint = statePoint;
    }

    public List<Developer> getDevelopers() {
        return developers;
    }

    public void setDevelopers(List<Developer> developers) {
        this.developers = developers;
    }

    public List<GameTag> getTags() {
        return tags;
    }

    public void setTags(List<GameTag> tags) {
        this.tags = tags;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public AlbumItemVideoModel getTrailer() {
        return trailer;
    }

    public void setTrailer(AlbumItemVideoModel trailer) {
        this.trailer = trailer;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public boolean isCanTestPlay() {
        return canTestPlay;
    }

    public void setCanTestPlay(boolean canTestPlay) {
        this.canTestPlay = canTestPlay;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * The field is declared near the top but its accessors sit last. Because the getter is named
     * isCanRecommend, bean-style tools see the property as canRecommend.
     */
    public boolean isCanRecommend() {
        return canRecommend;
    }

    public void setCanRecommend(boolean canRecommend) {
        this.canRecommend = canRecommend;
    }
}
