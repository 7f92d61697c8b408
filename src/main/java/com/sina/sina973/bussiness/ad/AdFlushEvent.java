package com.sina.sina973.bussiness.ad;

/**
 * Posted on EventBus when no own ad could be shown in an ad slot, so the page fills the slot with
 * a Tencent ad instead. Also carries the Tencent ids of a slot inside a list.
 */
public class AdFlushEvent {
    private String blockId;
    private String appMediaId;
    private String adMidId;

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    /**
     * The slot is the block id.
     */
    public String getSlot() {
        return blockId;
    }

    public String getAppMediaId() {
        return appMediaId;
    }

    public void setAppMediaId(String appMediaId) {
        this.appMediaId = appMediaId;
    }

    public String getAdMidId() {
        return adMidId;
    }

    public void setAdMidId(String adMidId) {
        this.adMidId = adMidId;
    }
}
