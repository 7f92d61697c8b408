package com.sina.sinagame.video;

/**
 * The constructor fixes kiType to RecomendItem; objectUpdate can overwrite it later.
 */
public class RecomendItem extends KanItem {
    private static final long serialVersionUID = 1L;

    public RecomendItem() {
        super();
        this.kiType = KanItemType.RecomendItem;
    }
}
