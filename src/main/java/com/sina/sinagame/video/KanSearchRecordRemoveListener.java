package com.sina.sinagame.video;

import com.android.overlay.BaseUIListener;

/**
 * 删除一条记录监听者接口
 * 
 */
public interface KanSearchRecordRemoveListener extends BaseUIListener {

    /**
     * 删除一条搜索记录。监听回调
     * 
     * @param module
     *            模块
     * @param keyword
     *            关键字
     */
    public void onKanSearchRecordRemoved(String module, String keyword);

}
