/*
 * Holds one entry of FindRecommendListItemModel's dataList as a flat bean of strings, ints, longs,
 * a boolean and nested MaoZhuaGameDetailModel and StatModel values. Every member is a getter or
 * setter that checks nothing, so the object keeps whatever a parser or caller sets. The ad field
 * alone is transient: if the object goes through Java serialization, that field reads as null
 * afterwards until it is set again.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;
import com.sina.sina973.bussiness.ad.AdInfo;

/**
 * One item of a recommend list. The ad shown in its place is attached on the device and is neither
 * stored nor passed in an Intent.
 */
public class FindRecommendListItemDataModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String absImage;
    private String abstitle;
    /**
     * applyMode and mark are ints with no meaning or range defined in this class, and both are 0
     * when never set.
     */
    private int applyMode;
    private String content;
    private MaoZhuaGameDetailModel game;
    private int mark;
    /**
     * Callers of getMzDisplayImageModel must handle null, even for an item that carried an ad
     * before being serialized.
     */
    private transient AdInfo mzDisplayImageModel;
    /**
     * The text price and the long mPrice are independent, and neither is computed from the other.
     */
    private String price;
    /**
     * remainCount and totalCount are set separately, and nothing keeps remainCount within
     * totalCount.
     */
    private long remainCount;
    private StatModel stat;
    /**
     * tagId and tagValue are separate strings, and no check ties a value to its id.
     */
    private String tagId;
    private String tagValue;
    private long totalCount;
    private String type;
    private long mPrice;
    /**
     * Starts false, the Java default, until setAttentioned is called.
     */
    private boolean attentioned;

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

    public int getApplyMode() {
        return applyMode;
    }

    public void setApplyMode(int applyMode) {
        this.applyMode = applyMode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MaoZhuaGameDetailModel getGame() {
        return game;
    }

    public void setGame(MaoZhuaGameDetailModel game) {
        this.game = game;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public AdInfo getMzDisplayImageModel() {
        return mzDisplayImageModel;
    }

    public void setMzDisplayImageModel(AdInfo mzDisplayImageModel) {
        this.mzDisplayImageModel = mzDisplayImageModel;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(long remainCount) {
        this.remainCount = remainCount;
    }

    public StatModel getStat() {
        return stat;
    }

    public void setStat(StatModel stat) {
        this.stat = stat;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * getmPrice and setmPrice follow bean naming for a property called mPrice, so renaming them
     * changes how that property is found.
     */
    public long getmPrice() {
        return mPrice;
    }

    public void setmPrice(long mPrice) {
        this.mPrice = mPrice;
    }

    public boolean isAttentioned() {
        return attentioned;
    }

    public void setAttentioned(boolean attentioned) {
        this.attentioned = attentioned;
    }
}
