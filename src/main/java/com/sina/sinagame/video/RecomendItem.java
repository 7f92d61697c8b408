package com.sina.sinagame.video;

/**
 * The constructor fixes kiType to RecomendItem; objectUpdate can overwrite it later.
 */
public class RecomendItem extends KanItem {
    private static final long serialVersionUID = 1L;

    /** Id of the video the recommendation opens, or null when it opens no video. */
    private String vd;

    public RecomendItem() {
        super();
        this.kiType = KanItemType.RecomendItem;
    }

    public String getVd() {
        return vd;
    }

    public void setVd(String vd) {
        this.vd = vd;
    }
}
