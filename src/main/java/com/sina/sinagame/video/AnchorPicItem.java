/*
 * Marks a KanItem as the anchor-picture item type at construction.
 */
package com.sina.sinagame.video;

public class AnchorPicItem extends KanItem{

    private static final long serialVersionUID = 1L;

    public AnchorPicItem(){
        this.kiType = KanItemType.AnchorPicItem;
    }
}
