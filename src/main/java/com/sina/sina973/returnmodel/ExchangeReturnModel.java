/*
 * Plain data holder of strings, longs and a nested MaoZhuaGameDetailModel. It is read and written
 * only through getters and setters that check nothing, so it keeps whatever a parser or caller
 * stores.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class ExchangeReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String abstitle;
    private String content;
    private MaoZhuaGameDetailModel game;
    /**
     * The text price and the long mPrice are separate fields, and nothing here derives one from
     * the other.
     */
    private String price;
    /**
     * remainCount and totalCount are set independently, and no check keeps remainCount at or below
     * totalCount.
     */
    private long remainCount;
    private long totalCount;
    private long mPrice;
    private String absImage;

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

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The lowercase m after get and set follows the bean naming that maps to a property called
     * mPrice, so renaming these accessors changes that mapping.
     */
    public long getmPrice() {
        return mPrice;
    }

    public void setmPrice(long mPrice) {
        this.mPrice = mPrice;
    }

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }
}
