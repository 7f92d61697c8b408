/*
 * Holds one ad chosen for a slot: the slot's block id, the ad model and the image taken from it.
 * AdRequestCallback fills it and posts it on the EventBus and to the load listener.
 */
package com.sina.sina973.bussiness.ad;

import com.sina.sina973.returnmodel.MZAdImage;
import com.sina.sina973.returnmodel.MZAdModel;

public class AdInfo {
    private String blockId;
    private MZAdModel adModel;
    private MZAdImage adImage;

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public MZAdModel getAdModel() {
        return adModel;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setAdModel(MZAdModel adModel) {
        this.adModel = adModel;
    }

    public MZAdImage getAdImage() {
        return adImage;
    }

    public void setAdImage(MZAdImage adImage) {
        this.adImage = adImage;
    }
}
