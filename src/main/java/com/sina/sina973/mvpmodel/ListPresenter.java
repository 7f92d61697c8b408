/*
 * Base for list presenters: it adds ad loading and a lookup of duplicate trailers by list position
 * to ListLoader's page loading.
 */
package com.sina.sina973.mvpmodel;

import com.sina.engine.model.BaseModel;
import com.sina.sina973.returnmodel.RecommendListModel;

import java.util.Map;

public abstract class ListPresenter<T, M extends BaseModel> implements DataSource<T>, ListLoader<ListView2> {
    //作用：查找特定位置的重复预告片数据
    public abstract Map<Integer, RecommendListModel> findDuplicateTrailers(int start, int end);

    public abstract void loadAds(AdLoadCallback adLoadCallback);
}
