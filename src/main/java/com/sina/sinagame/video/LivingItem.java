package com.sina.sinagame.video;

public class LivingItem extends KanItem {
    private static final long serialVersionUID = 1L;

    /**
     * The constructor fixes kiType to LivingItem; objectUpdate can overwrite it later.
     */
    public LivingItem() {
        super();
        this.kiType = KanItemType.LivingItem;
    }
}
