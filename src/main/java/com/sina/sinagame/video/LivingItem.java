/*
 * A KanItem whose constructor tags it as LivingItem and that adds a category name. The inherited
 * objectUpdate does not copy catname.
 */
package com.sina.sinagame.video;

public class LivingItem extends KanItem {
    private static final long serialVersionUID = 1L;

    /** Name of the category the live belongs to. */
    private String catname;

    public LivingItem() {
        super();
        this.kiType = KanItemType.LivingItem;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }
}
