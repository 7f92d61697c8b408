package com.sina.sinagame.video;

import com.android.overlay.BaseUIListener;

/**
 * 清空历史搜索记录监听者接口
 * 
 */
public interface KanSearchRecordClearedListener extends BaseUIListener {
    /**
     * 清空历史搜索记录监听回调
     */
    public void onKanSearchRecordCleared(String module);
}
