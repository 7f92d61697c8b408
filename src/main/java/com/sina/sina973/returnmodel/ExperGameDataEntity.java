/*
 * Groups a banner MZAdImage, an int count and a list of ExperGameItemEntity rows into one
 * BaseModel.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ExperGameDataEntity extends BaseModel {

    private static final long serialVersionUID = 1L;

    private MZAdImage bannerImg;
    /**
     * Stored on its own and not derived from dataList, so it may differ from dataList.size().
     */
    private int count;
    /**
     * Empty by default, so getDataList returns a list rather than null until a setter passes null.
     */
    private List<ExperGameItemEntity> dataList = new ArrayList<ExperGameItemEntity>();

    public MZAdImage getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(MZAdImage bannerImg) {
        this.bannerImg = bannerImg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ExperGameItemEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<ExperGameItemEntity> dataList) {
        this.dataList = dataList;
    }
}
