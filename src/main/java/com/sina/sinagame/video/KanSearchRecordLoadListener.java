package com.sina.sinagame.video;

import com.android.overlay.BaseUIListener;
import com.sina.engine.model.SearchRecord;

import java.util.List;

/**
 * 查询历史记录监听接口
 * 
 */
public interface KanSearchRecordLoadListener extends BaseUIListener {
    /**
     * 查询到历史搜索记录回调接口
     * 
     * @param currentPage
     *            当前页码
     * @param pageSize
     *            每页大小
     * @param module
     *            模块
     * @param data
     *            查询结果集
     */
    public void onLoadKanSearchRecord(int currentPage, int pageSize, String module, List<SearchRecord> data);

}
