/*
 * Groups a titled list of KanItem objects for one feed section, tagged with a section kind. The
 * nested enum repeats KanItemType's constant names but is a separate type, so converting between
 * the two has to go through the constant names.
 */
package com.sina.sinagame.video;

import com.sina.engine.model.BaseModel;

import java.util.List;

public class KanItemSet extends BaseModel {

    private static final long serialVersionUID = 1L;

    public enum KanItemSetType {
        FocusItem, RecomendItem, LivingItem, AnchorPicItem, GameItem,
    }

    /**
     * The wildcard type lets the list hold any KanItem subclass, such as LivingItem, but callers
     * can only read elements as KanItem; they cannot add to the list through this type.
     */
    List<? extends KanItem> data;
    String title;
    KanItemSetType kisType;

    public List<? extends KanItem> getData() {
        return data;
    }

    public void setData(List<? extends KanItem> data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public KanItemSetType getKisType() {
        return kisType;
    }

    public void setKisType(KanItemSetType kisType) {
        this.kisType = kisType;
    }
}
